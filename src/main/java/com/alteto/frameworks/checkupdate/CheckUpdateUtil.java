/*
 * Checks a server for a newer app version, offers it in a dialog, downloads the APK behind a
 * progress dialog and starts the system installer. checkUpdate must run first, because it stores
 * the Activity and builds the progress dialog that onStartDownload and notifyPercent use. The
 * server version is compared part by part with a version the user chose to skip, kept in mSPUtil,
 * or else with the installed versionName. A difference in the first or second part forces the
 * update, while a difference in the third part lets the user skip it. saveApkFile records apkPath,
 * which install and installOrNot read.
 */
package com.alteto.frameworks.checkupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alteto.frameworks.R;
import com.alteto.frameworks.net.BaseApiClient;
import com.alteto.frameworks.net.interactor.DefaultObserver;
import com.alteto.frameworks.network.common.SPUtils;
import com.alteto.frameworks.network.common.StringUtils;
import com.alteto.frameworks.network.common.Utils;
import com.alteto.frameworks.network.util.RxSchedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * 描述：更新版本信息
 */
public class CheckUpdateUtil {

	/**
	 * Request code for the unknown-sources settings screen started on Android O and later; the
	 * host Activity receives it in onActivityResult.
	 */
	public static final int INSTALL_REQUEST_CODE = 101;

	private static final String KEY_VERSION_NAME = "versionName";
	private static final byte BIG_UPDATE = 0;
	private static final byte SMALL_UPDATE = 1;

	private Activity mContext;
	private File dirPath;
	private String apkPath;
	private MaterialDialog mProgressDialog;
	private Disposable currDisposable;
	private ExitCallback callback;
	private final String mBaseUrl;
	/**
	 * Set once the 100 % notice has been posted, so repeated progress calls at 100 show the
	 * install dialog only once per download.
	 */
	private boolean isShowed = false;
	private SPUtils mSPUtil;
	private String filePre;


	/**
	 * @param baseUrl 请求地址
	 * @param name    文件夹名,去存放下载的apk文件
	 */
	public CheckUpdateUtil(String baseUrl, String name) {
		// Downloaded files are named name_<version>.apk, inside a folder of the same name at the
		// external storage root.
		this.filePre = name + "_";
		this.mBaseUrl = baseUrl;
		dirPath = new File(Environment.getExternalStorageDirectory(), name);
		mSPUtil = SPUtils.getInstance("SP_VERSION");
	}

	/**
	 * 检查更新
	 *
	 * @param context context
	 */
	public void checkUpdate(Activity context) {
		mContext = context;
		mProgressDialog = new MaterialDialog.Builder(context)
				.contentGravity(GravityEnum.CENTER)
				.progress(false, 100, true)
				.title(R.string.download)
				.content(R.string.downloading).cancelable(false).build();
		currDisposable = BaseApiClient.getInstance(mBaseUrl)
				.createService(FrameworkApi.class)
				.checkUpdate()
				.compose(RxSchedulers.compose())
				.subscribeWith(new DefaultObserver<String>() {
					@Override
					public void onNext(String serverVersion) {
						// A skipped version saved by the skip button takes precedence over the
						// installed versionName, so that version is not offered again.
						String localVersion = mSPUtil.getString(KEY_VERSION_NAME);
						if (StringUtils.isEmpty(localVersion)) {
							try {
								localVersion = Utils.getApp().getPackageManager()
										.getPackageInfo(Utils.getApp().getPackageName(), 0).versionName;
							} catch (PackageManager.NameNotFoundException e) {
								e.printStackTrace();
							}
						}
						// If either version is missing, no dialog is shown.
						if (StringUtils.isEmpty(localVersion) || StringUtils.isEmpty(serverVersion))
							return;
						String[] servers = serverVersion.split("\\.");
						String[] locals = localVersion.split("\\.");
						//index 判断 大中小哪位不一致
						int index = -1;
						try {
							// Only the parts both versions have are compared, so "1.2" against
							// "1.2.1" leaves index -1. Example: server "1.3.0" against local
							// "1.2.9" stops at i = 1, a forced update; "1.2.10" against "1.2.9"
							// stops at i = 2, an optional one.
							for (int length = Math.min(servers.length, locals.length), i = 0; i < length; i++) {
								if (Integer.valueOf(servers[i]) < Integer.valueOf(locals[i])) {
									//已经是最新版本
									return;
								} else if (Integer.valueOf(servers[i]) > Integer.valueOf(locals[i])) {
									index = i;
									break;
								}
							}
						} catch (NumberFormatException e) {
							// A part that is not a number: the versions can't be compared
							return;
						}
						// An index of -1 (all compared parts equal) or of 3 and above matches no
						// case, so no dialog appears.
						switch (index) {
						case 0:
						case 1:
							showUpdateDialog(context, BIG_UPDATE, serverVersion);
							// A forced update clears any skipped version, so later checks compare
							// against the installed versionName again.
							mSPUtil.remove(KEY_VERSION_NAME);
							break;
						case 2:
							showUpdateDialog(context, SMALL_UPDATE, serverVersion);
							break;
						}
					}
				});
	}

	public void reset() {
		mSPUtil.remove(KEY_VERSION_NAME);
	}

	public void cancelUpdate() {
		if (currDisposable != null) {
			currDisposable.dispose();
		}
	}

	/**
	 * 展示更新提示对话框
	 *
	 * @param updateType 更新类型
	 */
	private void showUpdateDialog(Context context, Byte updateType, String serverVersion) {
		// Forced updates get an exit button and cannot be dismissed by back or an outside touch;
		// optional updates get a skip button.
		new MaterialDialog.Builder(context).title(R.string.title_update)
				.content(String.format(Utils.getApp()
						.getString(updateType == BIG_UPDATE
								? R.string.forced_update_info : R.string.update_info), serverVersion))
				.positiveText(R.string.action_update)
				.onPositive((dialog, which) -> {
					dialog.dismiss();
					onStartDownload(serverVersion);
				})
				.negativeColor(Color.parseColor("#888888"))
				.negativeText(SMALL_UPDATE == updateType ? R.string.action_jump_over : R.string.action_exit)
				.onNegative((dialog, which) -> {
					// Skipping saves the server version as the local one. Declining a forced
					// update requires setCallback to have been called first, otherwise this
					// throws.
					if (SMALL_UPDATE == updateType) {
						mSPUtil.put(KEY_VERSION_NAME, serverVersion);
					} else if (callback != null) {
						callback.onExit();
					} else {
						throw new IllegalStateException("please setup callback");
					}
				}).cancelable(updateType != BIG_UPDATE).build().show();
	}

	/**
	 * 开始下载新app,并显示progress
	 */
	private void onStartDownload(String versionName) {
		mProgressDialog.show();
		// Reset so that each download shows its completion dialog once.
		isShowed = false;
		// Progress is reported through notifyPercent, while the response body is written by
		// saveApkFile on the main thread.
		BaseApiClient.getDownloadInstance(FrameworkApi.class, this::notifyPercent)
				.downloadApk()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new DefaultObserver<ResponseBody>() {

					@Override
					public void onNext(ResponseBody responseBody) {
						saveApkFile(responseBody, versionName);
					}

					@Override
					public void onError(Throwable e) {
						// On error the progress dialog is closed before DefaultObserver's own
						// error handling runs.
						mProgressDialog.dismiss();
						super.onError(e);
					}
				});
	}

	/**
	 * 通知进度条
	 *
	 * @param percent 进度
	 */
	private void notifyPercent(int percent) {
		if (mProgressDialog != null) {
			mProgressDialog.setProgress(percent);
			//已经完成且是第一次通知
			if (100 <= percent && !isShowed) {
				isShowed = true;
				//加入主线程队列
				new Handler(Looper.getMainLooper()).post(() -> {
					mProgressDialog.dismiss();
					new MaterialDialog.Builder(mContext)
							.title(R.string.downloaded)
							.content(R.string.click_to_install)
							.positiveText(R.string.action_ok)
							.onPositive((dialog, which) -> install(apkPath))
							.negativeText(R.string.action_cancel).build().show();
				});
			}
		}
	}

	/**
	 * 安装apk
	 */
	private void install(final String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		File file = new File(apkPath);
		// From N onward the APK is shared through the FileProvider authority packageName +
		// ".fileProvider" with a read grant. Below N a file URI is used, and it is started only if
		// some activity can handle it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// Without the install-unknown-apps permission, the settings screen opens instead
				// and nothing is installed in this call.
				if (!mContext.getPackageManager().canRequestPackageInstalls()) {
					startInstallPermissionSettingActivity();
				} else {
					Uri apkUri = FileProvider.getUriForFile(mContext,
							mContext.getPackageName() + ".fileProvider",
							file);
					intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					mContext.startActivity(intent);
				}
			} else {
				Uri apkUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileProvider",
						file);
				intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				mContext.startActivity(intent);
			}
		} else {
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			if (mContext.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		}
	}

	/**
	 * Always takes the FileProvider route, with no SDK or permission check, using the apkPath and
	 * Activity from the last check and download.
	 */
	public void installOrNot() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		File file = new File(apkPath);
		Uri apkUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileProvider",
				file);
		intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		mContext.startActivity(intent);
	}

	public void onCompelete() {

	}

	@RequiresApi(api = Build.VERSION_CODES.O)
	private void startInstallPermissionSettingActivity() {
		Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
		//注意这个是8.0新API
		mContext.startActivityForResult(intent, INSTALL_REQUEST_CODE);
	}

	public void setCallback(ExitCallback callback) {
		this.callback = callback;
	}

	public interface ExitCallback {
		void onExit();
	}

	private void saveApkFile(ResponseBody responseBody, String versionName) {
		InputStream inputStream = null;
		FileOutputStream fos = null;
		byte[] bytes = new byte[20 * 1024];
		try {
			if (!dirPath.exists()) {
				// mkdir creates only the last folder level under the external storage root.
				dirPath.mkdir();
			}
			inputStream = responseBody.byteStream();
			File file = new File(dirPath, filePre + versionName + ".apk");
			// Rejects a versionName whose path parts, such as "../x", would place the file outside
			// dirPath. The IOException is only printed, so nothing is written and apkPath keeps
			// its previous value.
			if (!dirPath.getCanonicalFile().equals(file.getCanonicalFile().getParentFile())) {
				throw new IOException("Invalid apk file name: " + versionName);
			}
			apkPath = file.getAbsolutePath();
			fos = new FileOutputStream(file);
			int len;
			// Copies in 20 KB chunks until read returns -1 at the end of the stream.
			while ((len = inputStream.read(bytes)) != -1) {
				fos.write(bytes, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
					if (fos != null) {
						fos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
