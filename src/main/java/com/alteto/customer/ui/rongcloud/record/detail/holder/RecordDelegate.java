/*
 * Chooses row holders and layouts for chat-record messages. Each message's type is used directly
 * as its view type. The two switches map the same codes to matching pairs: 1 text, 3 Q&A, 4
 * message history and 9 image. Any other code gets the unsupported holder and layout.
 */
package com.alteto.customer.ui.rongcloud.record.detail.holder;

import android.view.ViewGroup;

import com.alteto.customer.R;
import com.alteto.customer.domain.im.IMMessage;
import com.alteto.frameworks.adapter.BaseDelegate;
import com.alteto.frameworks.adapter.BaseViewHolder;

public class RecordDelegate extends BaseDelegate<IMMessage> {
    @Override public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            // Every code not listed below, for example 2, gets the unsupported holder; the default
            // placed first does not change which case matches.
            default:
                return new RecordUnSupportHolder(getItemView(viewGroup, viewType));

            case 1:
                return new RecordTextHolder(getItemView(viewGroup, viewType));

            case 3:
                return new SimpleRecordQAHolder(getItemView(viewGroup, viewType));

            case 4:
                return new MessageHistoryHolder(getItemView(viewGroup, viewType));

            case 9:
                return new ImageMessageHolder(getItemView(viewGroup, viewType));
        }
    }

    @Override public int getItemViewType(IMMessage data) {
        // No mapping is applied, so a new message type needs a case in both switches, or it falls
        // to the unsupported row.
        return data.getType();
    }

    @Override public int getLayoutId(int viewType) {
        switch (viewType) {
            case 1:
                return R.layout.record_text;
            case 3:
                return R.layout.simple_record_qa;
            case 4:
                return R.layout.record_message_history;

            case 9:
                return R.layout.record_image;
            default:
                // Must stay paired with the default holder above, so unknown types get the
                // unsupported layout and the holder that expects it.
                return R.layout.record_unsupport;
        }
    }
}
