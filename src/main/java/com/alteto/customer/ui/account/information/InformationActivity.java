/*
 * Shows the locally stored customer's nickname, avatar, gender and region, and lets the user
 * change the nickname, gender and avatar. Each change is passed to Presenter, which calls the
 * server and then calls back onSuccess, where a LoginEvent is posted. Changing the avatar is a
 * chain of activity results: a permission request, then the Matisse picker (REQUEST_CODE_CHOOSE),
 * then a square UCrop crop (UCrop.REQUEST_CROP). The cropped file's path is then handed to the
 * presenter. Nickname edits go through EditProfileActivity under request code 97, and the new name
 * comes back in the "PROFILE" extra.
 */
package com.alteto.customer.ui.account.information;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alteto.customer.R;
import com.alteto.customer.constant.Constant;
import com.alteto.customer.db.bean.Customer;
import com.alteto.customer.db.dao.CustomerDao;
import com.alteto.customer.enums.Region;
import com.alteto.customer.enums.Sex;
import com.alteto.customer.event.LoginEvent;
import com.alteto.customer.ui.base.BaseWithBackActivity;
import com.alteto.customer.ui.base.EditProfileActivity;
import com.alteto.frameworks.common.Glide4Engine;
import com.alteto.frameworks.common.ImageLoaderUtil;
import com.alteto.frameworks.network.common.StringUtils;
import com.alteto.frameworks.network.common.UriToPathUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class InformationActivity extends BaseWithBackActivity implements IView {
	
	@BindView(R.id.tv_nick_name) AppCompatTextView tvNickName;
	
	@BindView(R.id.tv_gender) AppCompatTextView tvGender;
	
	@BindView(R.id.tv_region) AppCompatTextView tvRegion;
	
	@BindView(R.id.iv_avator) AppCompatImageView ivAvator;
	
	/**
	 * Separates picker results from nickname results (97) and crop results (UCrop.REQUEST_CROP) in
	 * onActivityResult.
	 */
	private static final int REQUEST_CODE_CHOOSE = 23;
	
	/**
	 * Created and attached in onCreate and detached in onDestroy, so it lives as long as the
	 * activity.
	 */
	private Presenter mPresenter;
	
	@Override
	protected int initLayoutRes() {
		return R.layout.activity_info_index;
	}
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPresenter = new Presenter(this);
		// The view is attached before initView and before any click, so presenter callbacks can
		// reach this activity.
		mPresenter.attachView(this);
		
		initView();
	}
	
	private void initView() {
		title.setText(R.string.text_my_profile);
		
		// Reads the customer with id 1 from the local database; if there is none, every field
		// keeps its layout default.
		Customer customer = new CustomerDao().QueryById(1L, Customer.class);
		
		if(customer != null) {
			tvNickName.setText(customer.getNickname());
			ImageLoaderUtil.with(this).load(customer.getImageUrl())
					.error(R.mipmap.ic_default_avator).into(ivAvator).showRound(12);
			String sex = customer.getSex();
			// Any value other than "FEMALE", including null, is shown as male.
			tvGender.setText(StringUtils.equals(sex, "FEMALE") ? R.string.female : R.string.male);
			
			String region = customer.getRegion();
			// Any region other than Region.CN, including null, shows the Hong Kong label.
			tvRegion.setText(getString(StringUtils.equals(region, Region.CN.toString()) ? R.string.text_china_official : R.string.text_hongkong_official));
		}
	}
	
	@OnClick(R.id.nickNameLabel) void editNickName() {
		String nickName = tvNickName.getText().toString().trim();
		Intent intent=new Intent(this, EditProfileActivity.class);
		// The current nickname goes to the editor under "TITLE"; the edited name comes back under
		// "PROFILE" with request code 97.
		intent.putExtra("TITLE", nickName);
		startActivityForResult(intent, 97);
	}
	
	@SuppressLint("CheckResult") @OnClick(R.id.photoLabel) void updateAvator() {
		rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE ,
				Manifest.permission.WRITE_EXTERNAL_STORAGE ,
				Manifest.permission.CAMERA).subscribe(grant -> {
			// The picker opens only when the emitted grant is true; otherwise nothing happens.
			if(grant) {
				// Allows only JPEG or PNG, one item, with camera capture saved through the app's
				// file provider; the result arrives under REQUEST_CODE_CHOOSE.
				Matisse.from(this)
						.choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
						.countable(true)
						.capture(true)
						.captureStrategy(new CaptureStrategy(true, "com.alteto.customer.fileProvider"))
						.maxSelectable(1)
						.gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.dp_128))
						.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
						.thumbnailScale(0.85f)
						.theme(R.style.Matisse_LSP)
						.imageEngine(new Glide4Engine())
						.forResult(REQUEST_CODE_CHOOSE);
			}
		});
	}
	
	@OnClick(R.id.genderLabel) void setGender() {
		// The previous gender is read from the label text, not from the database, so it reflects
		// any change already made on this screen.
		String prevGender = tvGender.getText().toString().trim();
		
		new MaterialDialog.Builder(this).title(R.string.gender)
				.items(R.array.gender)
				.itemsCallbackSingleChoice(StringUtils.equals(prevGender, getString(R.string.male)) ? 0 : 1, (dialog, itemView, which, text) -> {
					// The server is called only when the choice differs from the label, and the
					// label is updated at once either way, without waiting for the server.
					if(!StringUtils.equals(prevGender, text)) {
						mPresenter.updateGender(StringUtils.equals(text, getString(R.string.male)) ? Sex.MALE : Sex.FEMALE);
					}
					tvGender.setText(text);
					return true;
				}).show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(97 == requestCode && RESULT_OK == resultCode) {
			String nickName = tvNickName.getText().toString().trim();
			String newName = data.getStringExtra("PROFILE");
			
			// An unchanged name triggers no request; a changed one is shown right away, then sent
			// to the server.
			if(!StringUtils.equals(nickName, newName)) {
				tvNickName.setText(newName);
				mPresenter.updateNickName(newName);
			}
		}
		
		if(requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
			// Only the first picked Uri is cropped, since the picker allows one selection.
			if(Matisse.obtainPathResult(data).size() != 0)
				cropImage(Matisse.obtainResult(data).get(0));
		}
		
		if(requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
			final Uri resultUri = UCrop.getOutput(data);
			
			// The Uri is turned into a file path because the presenter uploads from a path.
			String path = UriToPathUtils.getImageAbsolutePath(InformationActivity.this, resultUri);
			
			// The cropped image is shown before the upload finishes.
			ImageLoaderUtil.with(this).load(resultUri).into(ivAvator).showCircle();
			mPresenter.updateAvator(path);
		}
		
	}
	
	private void cropImage(Uri uri) {
		// The file name is the current time in milliseconds, so each crop writes a new file in the
		// app image directory.
		String destinationFileName = Constant.getAppImgDir() + "/" + System.currentTimeMillis() + ".jpg";
		
		UCrop ucrop = UCrop.of(uri, Uri.fromFile(new File(destinationFileName)));
		
		UCrop.Options options = new UCrop.Options();
		options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
		options.setHideBottomControls(true);
		
		options.setToolbarColor(ActivityCompat.getColor(this, R.color.colorPrimary));     //设置标题栏颜色
		options.setStatusBarColor(ActivityCompat.getColor(this, R.color.colorPrimary));   //设置状态栏颜色
		// The circular dim overlay, together with the 1:1 ratio set below, previews how the avatar
		// will look as a circle.
		options.setCircleDimmedLayer(true);
		options.setShowCropGrid(false);       //设置是否显示裁剪网格
		options.setShowCropFrame(false);       //设置是否显示裁剪边框(true时候周围会有一个半透明的边框)
		
		ucrop.withOptions(options);
		ucrop.withAspectRatio(1, 1);   //设置裁剪框的宽高比例
		
		// The crop result comes back through onActivityResult with UCrop.REQUEST_CROP.
		ucrop.start(this);
	}
	
	@Override
	protected void onDestroy() {
		// The presenter is detached before the activity is torn down, so late callbacks have no
		// view.
		mPresenter.detachView();
		super.onDestroy();
	}
	
	@Override public void onSuccess() {
		// Every successful update, whether of nickname, gender or avatar, posts the same
		// LoginEvent(5).
		EventBus.getDefault().post(new LoginEvent(5));
	}
}
