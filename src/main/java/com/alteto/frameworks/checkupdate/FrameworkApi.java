/*
 * Retrofit service with two GET calls: one returns the server's version string, the other streams
 * the APK body.
 */
package com.alteto.frameworks.checkupdate;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;

public interface FrameworkApi {

	@GET("rpc/invoke/downloadController/checkVersion")
	Observable<String> checkUpdate();

	@GET("apk")
	Observable<ResponseBody> downloadApk();
}
