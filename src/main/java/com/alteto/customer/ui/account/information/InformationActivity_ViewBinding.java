/*
 * Looks up InformationActivity's views by ID, fills its fields, and sends clicks on the nickname,
 * photo and gender labels to editNickName, updateAvator and setGender. unbind reverses all of
 * this.
 */
package com.alteto.customer.ui.account.information;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alteto.customer.R;
import com.alteto.customer.ui.base.BaseWithBackActivity_ViewBinding;

public class InformationActivity_ViewBinding extends BaseWithBackActivity_ViewBinding {
	private InformationActivity target;
	
	private View nickNameLabelView;
	private View photoLabelView;
	private View genderLabelView;
	
	@UiThread
	public InformationActivity_ViewBinding(InformationActivity target) {
		// Uses the window's decor view as the root for finding views.
		this(target, target.getWindow().getDecorView());
	}
	
	@UiThread
	public InformationActivity_ViewBinding(InformationActivity target, View source) {
		super(target, source);
		
		this.target = target;
		
		// findRequiredViewAsType throws if the ID is missing or the view has another type, so a
		// layout change fails here rather than later.
		target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", AppCompatTextView.class);
		target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", AppCompatTextView.class);
		target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tvRegion'", AppCompatTextView.class);
		target.ivAvator = Utils.findRequiredViewAsType(source, R.id.iv_avator, "field 'ivAvator'", AppCompatImageView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.nickNameLabel, "method 'editNickName'");
		// The clickable views are kept in fields so unbind can remove their listeners.
		nickNameLabelView = view;
		// A debouncing listener drops rapid repeat clicks, so a double tap cannot open two
		// editors.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.editNickName();
			}
		});
		view = Utils.findRequiredView(source, R.id.photoLabel, "method 'updateAvator'");
		photoLabelView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.updateAvator();
			}
		});
		view = Utils.findRequiredView(source, R.id.genderLabel, "method 'setGender'");
		genderLabelView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.setGender();
			}
		});
	}
	
	@Override
	public void unbind() {
		InformationActivity target = this.target;
		// A second unbind throws, because the first one cleared target.
		if(target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.tvNickName = null;
		target.tvGender = null;
		target.tvRegion = null;
		target.ivAvator = null;
		
		nickNameLabelView.setOnClickListener(null);
		nickNameLabelView = null;
		photoLabelView.setOnClickListener(null);
		photoLabelView = null;
		genderLabelView.setOnClickListener(null);
		genderLabelView = null;
		
		// The parent's bindings are released only after this class has cleared its own.
		super.unbind();
	}
}
