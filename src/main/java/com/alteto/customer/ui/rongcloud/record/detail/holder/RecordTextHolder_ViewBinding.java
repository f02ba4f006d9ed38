/*
 * Binds RecordTextHolder's one text view by id after the base binding runs. unbind clears it and
 * then delegates to the base. Calling unbind twice throws, because target is nulled on the first
 * call.
 */
package com.alteto.customer.ui.rongcloud.record.detail.holder;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.internal.Utils;

import com.alteto.customer.R;

public class RecordTextHolder_ViewBinding extends BaseRecordHolder_ViewBinding {
	private RecordTextHolder target;

	@UiThread
	public RecordTextHolder_ViewBinding(RecordTextHolder target, View source) {
		super(target, source);

		this.target = target;

		target.tvContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'tvContent'", AppCompatTextView.class);
	}

	@Override
	public void unbind() {
		RecordTextHolder target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.tvContent = null;

		super.unbind();
	}
}
