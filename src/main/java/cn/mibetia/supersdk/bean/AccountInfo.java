/*
 * Holds one account's user id and token, plus a username and password when the four-argument
 * constructor is used.
 */
package cn.mibetia.supersdk.bean;

/**
 * 帐号信息
 */
public class AccountInfo {

    private String userId;
    private String token;
    private String username;
    private String password;
    /** AccountDatabase's state: 1 kept, 2 removed. */
    private int state;

    /**
     * With this constructor, username and password stay null.
     */
    public AccountInfo(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    /**
     * Used when a typed login is kept, as SuperExample does when it saves an account.
     */
    public AccountInfo(String userId, String token, String username, String password) {
        this(userId, token);
        this.username = username;
        this.password = password;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
