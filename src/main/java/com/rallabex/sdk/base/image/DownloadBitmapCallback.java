/*
 * Callback contract through which a network bitmap fetch reports a decoded image or an error
 * message.
 */
package com.rallabex.sdk.base.image;

import android.graphics.Bitmap;

/**
 * 下载回调函数
 */
interface DownloadBitmapCallback {

	void onSuccess(Bitmap bitmap);

	void onError(String msg);
}
