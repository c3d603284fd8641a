/*
 * Keeps a list of AccountInfo records tied to two files on external storage, one in a subfolder
 * and one hidden at the storage root. The constructor records whether storage read/write
 * permission is held, creates the main file's folder only when it is, and then fills the in-memory
 * list through loadAccounts. Every other method, public or private, puts this instance and its
 * arguments in an Object array with a fixed integer, passes it to a static call on
 * JniLib1603089280, and casts any returned object to its declared type.
 */
package cn.mibetia.supersdk.account;

import android.content.Context;
import android.os.Environment;

import cn.mibetia.supersdk.bean.AccountInfo;
import cn.mibetia.supersdk.util.LogUtil2;
import cn.mibetia.supersdk.util.permission.PermissionHelper;

import com.bangcle.andJni.JniLib1603089280;

import java.io.File;
import java.util.List;

/**
 * 帐号数据
 */
public class AccountDatabase {

    private static final String TAG = LogUtil2.makeLogTag("AccountDatabase");

    private static final int STATE_ACTIVE = 1;
    private static final int STATE_DELETED = 2;

    private static final int MAX_ACCOUNTS = 30;

    /**
     * Both paths are built once, when the class initializes, from the external storage root.
     */
    private static final File accountFile = new File(
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/changwan" + "/ewan.sys");
    /**
     * The backup is a dot-prefixed file directly under the storage root, outside the folder the
     * constructor creates.
     */
    private static final File backupFile = new File(
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/.ewsys");

    private static final byte[] fileLock = new byte[0];

    private Context appContext;
    private List<AccountInfo> accounts;
    private boolean hasRwPermission;

    public AccountDatabase(Context context) {
        LogUtil2.d(TAG, "AccountDatabase: DB: " + accountFile.getName());
        // Storing the application context keeps this object from holding on to a short-lived
        // Activity.
        this.appContext = context.getApplicationContext();
        // Read once; a later grant or revoke does not update this flag.
        this.hasRwPermission = PermissionHelper.hasStorageRWPermission(context);
        LogUtil2.w(TAG, "hasRWPermission = " + hasRwPermission);
        if (hasRwPermission) {
            // mkdirs runs only when the folder is missing, and its boolean result is ignored, so a
            // failed create goes unreported here.
            if (!accountFile.getParentFile().exists()) {
                accountFile.getParentFile().mkdirs();
            }
        }
        // Loading comes last, so the permission flag and the folder are already in place.
        this.accounts = loadAccounts();
    }

    private void migrateFile(File from, File to) {
        JniLib1603089280.cV(new Object[]{this, from, to, 576});
    }

    private boolean writeAccountFile(String content, File file) {
        return JniLib1603089280.cZ(new Object[]{this, content, file, 577});
    }

    private AccountInfo loadAccount(String id) {
        return (AccountInfo) JniLib1603089280.cL(new Object[]{this, id, 578});
    }

    private List<AccountInfo> loadAccountsFromFile(String content) {
        return (List<AccountInfo>) JniLib1603089280.cL(new Object[]{this, content, 579});
    }

    private String serializeAccount(AccountInfo info) {
        return (String) JniLib1603089280.cL(new Object[]{this, info, 580});
    }

    private String readFileText(File file) {
        return (String) JniLib1603089280.cL(new Object[]{this, file, 581});
    }

    private List<AccountInfo> loadAccounts() {
        return (List<AccountInfo>) JniLib1603089280.cL(new Object[]{this, 582});
    }

    private void saveAccounts(List<AccountInfo> list) {
        JniLib1603089280.cV(new Object[]{this, list, 583});
    }

    private void backupFiles() {
        JniLib1603089280.cV(new Object[]{this, 584});
    }

    private String serializeAccounts(List<AccountInfo> accounts) {
        return (String) JniLib1603089280.cL(new Object[]{this, accounts, 585});
    }

    private String getKey() {
        return (String) JniLib1603089280.cL(new Object[]{this, 586});
    }

    public void saveAccount(AccountInfo userInfo) {
        JniLib1603089280.cV(new Object[]{this, userInfo, 571});
    }

    public AccountInfo findAccountById(String userId) {
        return (AccountInfo) JniLib1603089280.cL(new Object[]{this, userId, 572});
    }

    public void removeAccount(String userId) {
        JniLib1603089280.cV(new Object[]{this, userId, 573});
    }

    public List<AccountInfo> getAccounts() {
        return (List<AccountInfo>) JniLib1603089280.cL(new Object[]{this, 574});
    }

    public AccountInfo findAccountByCredentials(String username, String password) {
        return (AccountInfo) JniLib1603089280.cL(new Object[]{this, username, password, 575});
    }

}
