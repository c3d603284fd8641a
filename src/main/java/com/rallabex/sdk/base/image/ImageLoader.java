/*
 * Loads images by URL through three tiers: an in-memory cache, then a local cache, then a network
 * fetch, with each miss written back into the faster tiers. A lazily created singleton owns the
 * caches, and the network helper is built with references to the other two. Display requests can
 * crop the result to a circle just before setting it on an ImageView, so the caches keep the
 * uncropped bitmap. For display, network results are scaled to a fixed 50dp height before caching,
 * so the scaled copy is what both caches receive. A separate path saves the bitmap to the gallery
 * and shows a toast on success.
 */
package com.rallabex.sdk.base.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;
import android.widget.ImageView;

import com.rallabex.sdk.base.utils.AppUtils;
import com.rallabex.sdk.base.utils.FileUtils;
import com.rallabex.sdk.base.utils.LogUtil;
import com.rallabex.sdk.base.utils.ToastUtil;

/**
 * 图片加载类，依次从内存、本地和网络获取图片
 */
public class ImageLoader {

	/**
	 * Volatile, so the double-checked locking in getInstance hands other threads a fully
	 * constructed instance.
	 */
	private static volatile ImageLoader mInstance = null;
	private MemoryCacheUtils mMemoryCacheUtils;
	private LocalCacheUtils mLocalCacheUtils;
	private NetCacheUtils mNetCacheUtils;

	public static ImageLoader getInstance() {
		if (mInstance == null) {
			synchronized (ImageLoader.class) {
				if (mInstance == null) {
					mInstance = new ImageLoader();
				}
			}
		}
		return mInstance;
	}

	private ImageLoader() {
		mMemoryCacheUtils = new MemoryCacheUtils();
		mLocalCacheUtils = new LocalCacheUtils();
		// The network helper takes both caches, so it is created after them.
		mNetCacheUtils = new NetCacheUtils(mLocalCacheUtils, mMemoryCacheUtils);
	}

	public MemoryCacheUtils getMemoryCache() {
		return mMemoryCacheUtils;
	}

	public LocalCacheUtils getLocalCache() {
		return mLocalCacheUtils;
	}

	/**
	 * 下载图片
	 */
	public void downloadImage(final String url) {
		// Passing a null view fetches and caches the image without displaying it.
		loadImageView(null, url);
	}

	/**
	 * 下载并显示非圆形图片
	 */
	public void loadImageView(final ImageView mImageView, final String url) {
		loadImage(mImageView, url, false);
	}

	/**
	 * 下载并显示圆形图片
	 */
	public void loadRoundImage(final ImageView mImageView, final String url) {
		loadImage(mImageView, url, true);
	}

	/**
	 * 加载图片
	 * @param isRound 是否是圆形图片
	 */
	private void loadImage(final ImageView mImageView, final String url, boolean isRound) {
		// A null or empty URL is ignored without any callback or view change.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		// 1，从内存中取图片
		Bitmap bitmap = mMemoryCacheUtils.getBitmapFromMemory(url);
		if (null != bitmap) {
			if (isRound) {
				// The cached bitmap stays uncropped; a new circular copy is made for each display,
				// so one URL can serve both round and plain views.
				bitmap = getCirleBitmap(bitmap);
			}
			if (mImageView != null) {
				mImageView.setImageBitmap(bitmap);
			}
			return;
		}
		// 2.从本地取图片
		bitmap = mLocalCacheUtils.getBitmapFromLocal(url);
		if (null != bitmap) {
			// 把图片拷贝到内存中
			mMemoryCacheUtils.setBitmapToMemory(url, bitmap);
			if (isRound) {
				bitmap = getCirleBitmap(bitmap);
			}
			if (mImageView != null) {
				mImageView.setImageBitmap(bitmap);
			}
			return;
		}
		// 3.从网络中取
		mNetCacheUtils.getBitmapFromNet(url, new DownloadBitmapCallback() {

			@Override
			public void onSuccess(Bitmap bitmap) {
				//缩放，h固定为50dp
				float density = AppUtils.getContext().getResources().getDisplayMetrics().density;
				// Rounds the height to the nearest pixel; at density 2.0 this gives (int)(100 +
				// 0.5) = 100 px.
				int h = (int) ((50 * density) + 0.5f);
				LogUtil.i("getWidth----   " + bitmap.getWidth());
				LogUtil.i("getHeight----   " + bitmap.getHeight());
				// Width keeps the aspect ratio: a 300x150 source at density 2.0 becomes 200x100.
				// Multiplying before dividing keeps integer precision, and the false flag turns
				// off filtering.
				bitmap = Bitmap.createScaledBitmap(bitmap, h*bitmap.getWidth()/bitmap.getHeight(), h, false);
				LogUtil.i("width----   " + bitmap.getWidth());
				LogUtil.i("height----   " + bitmap.getHeight());

				// 本地缓存
				mLocalCacheUtils.setBitmapToLocal(url, bitmap);
				// 保存到内存
				mMemoryCacheUtils.setBitmapToMemory(url, bitmap);
				if (mImageView != null) {
					mImageView.setImageBitmap(isRound ? getCirleBitmap(bitmap) : bitmap);
				}
			}

			@Override
			public void onError(String msg) {
			}
		});
	}

	/**
	 * 下载图片并保存到相册
	 */
	public void downloadAndSaveImg(final String url) {
		// Uses the same tier order as loadImage, but network results are cached unscaled, every
		// path ends in saveImg, and only this path toasts network errors.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		// 1，从内存中取图片
		Bitmap bitmap = mMemoryCacheUtils.getBitmapFromMemory(url);
		if (null != bitmap) {
			saveImg(bitmap);
			return;
		}
		// 2.从本地取图片
		bitmap = mLocalCacheUtils.getBitmapFromLocal(url);
		if (null != bitmap) {
			saveImg(bitmap);
			// 把图片拷贝到内存中
			mMemoryCacheUtils.setBitmapToMemory(url, bitmap);
			return;
		}
		// 3.从网络中取
		mNetCacheUtils.getBitmapFromNet(url, new DownloadBitmapCallback() {

			@Override
			public void onSuccess(Bitmap bitmap) {
				// 本地缓存
				mLocalCacheUtils.setBitmapToLocal(url, bitmap);
				// 保存到内存
				mMemoryCacheUtils.setBitmapToMemory(url, bitmap);
				saveImg(bitmap);
			}

			@Override
			public void onError(String msg) {
				ToastUtil.showShort(msg);
			}
		});
	}

	/**
	 * bitmap转圆形
	 * @param bmp
	 *            位图
	 * @return 返回圆形位图
	 */
	public Bitmap getCirleBitmap(Bitmap bmp) {
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		// The output is a square whose side is the shorter edge, so a 200x100 source gives
		// 100x100.
		int r = w > h ? h : w;

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Bitmap newBitmap = Bitmap.createBitmap(r, r, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(newBitmap);
		// With no local matrix the shader maps the source from its top-left corner, so a
		// non-square source shows its left or top part, not its center.
		BitmapShader bitmapShader = new BitmapShader(bmp,
				Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		paint.setShader(bitmapShader);

		// Uses integer division: for an odd r such as 101, the center and radius are rounded down
		// to 50.
		canvas.drawCircle(r / 2, r / 2, r / 2, paint);
		return newBitmap;
	}

	/**
	 * 保存图片到相册
	 * @param bitmap 图片对象
	 */
	private void saveImg(Bitmap bitmap) {

		// Saves a mutable ARGB_8888 copy, so the bitmap held by the caches is not the one passed
		// to FileUtils.saveImage.
		Bitmap newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

		boolean isSuccess = FileUtils.saveImage(newBitmap);
		// Only success is reported; a failed save shows nothing.
		if (isSuccess) {
			ToastUtil.showShort("二维码已保存至手机相册！");
		}
	}

}
