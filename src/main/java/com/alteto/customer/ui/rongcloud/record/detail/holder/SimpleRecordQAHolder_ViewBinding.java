/*
 * Binds SimpleRecordQAHolder's text view and content layout by id after the base binding has
 * filled the inherited fields. unbind nulls both and then calls the base unbind. A binding can be
 * cleared only once; a second call throws IllegalStateException.
 */
package com.alteto.customer.ui.rongcloud.record.detail.holder;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.alteto.customer.R;

public class SimpleRecordQAHolder_ViewBinding extends BaseRecordHolder_ViewBinding {
	private SimpleRecordQAHolder target;

	@UiThread
	public SimpleRecordQAHolder_ViewBinding(SimpleRecordQAHolder target, View source) {
		super(target, source);

		this.target = target;

		target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", AppCompatTextView.class);
		// Both ids must exist in the row's layout, or the lookup throws naming the field.
		target.llContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'llContentLayout'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		SimpleRecordQAHolder target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Nulled before the fields so any later unbind hits the check above.
		this.target = null;

		target.tvContent = null;
		target.llContentLayout = null;

		super.unbind();
	}
}
