package com.alteto.customer.ui.rongcloud.helper;

import android.view.ViewGroup;

import com.alteto.customer.R;
import com.alteto.customer.domain.im.IMMessage;
import com.alteto.frameworks.adapter.BaseDelegate;
import com.alteto.frameworks.adapter.BaseViewHolder;

/**
 * Maps messages to rows for the selection list. View types 4 and 7 are never produced, and unknown
 * types fall back to the incoming text row.
 */
public class CheckMessageDelegate extends BaseDelegate<IMMessage> {



  @Override
  public int getLayoutId(int viewType) {
    switch (viewType) {
      case 0:
        return R.layout.incoming_text_layout;
      case 1:
        return R.layout.outgoing_text_layout;
      case 2:
        return R.layout.incoming_image_layout;
      case 3:
        return R.layout.outgoing_image_layout;
      case 5:
        return R.layout.outgoing_question_layout;
      case 6:
        return R.layout.outgoing_record_layout;
      case 8:
        return R.layout.incoming_invite_layout;
      case 9:
        return R.layout.incoming_pay_layout;
      case 10:
        return R.layout.message_paid;
      case 11:
        return R.layout.finish_advisory_layout;
      default:
        return R.layout.incoming_text_layout;
    }
  }


  // Maps the message type to the view type used by getLayoutId/onCreateViewHolder
  @Override
  public int getItemViewType(IMMessage data) {
    int viewType = 0;

    // Types 1 and 9 split by direction: sent messages take the outgoing layout and received ones
    // the incoming layout.
    switch (data.getType()) {
      case 1:
        if (data.isSend()) {
          viewType = 1;
        } else {
          viewType = 0;
        }

        break;
      case 9:
        if (data.isSend()) {
          viewType = 3;
        } else {
          viewType = 2;
        }
        break;
      case 3:
        viewType = 5;
        break;
      case 4:
        viewType = 6;
        break;
      case 6:
        viewType = 8;
        break;
      case 7:
        viewType = 9;
        break;
      case 5:
        viewType = 10;
        break;
      case 8:
        viewType = 11;
        break;
      default:
        break;
    }
    return viewType;
  }

  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
    // false keeps the checkbox visible so the message can be selected. The rows created with true,
    // true keep an invisible, unchecked checkbox for alignment. The finish row and the default
    // case have no visible checkbox.
    switch (viewType) {
      case 0:
        return new IncomingHolder(getItemView(group, viewType), false);
      case 1:
        return new OutgoingHolder(getItemView(group, viewType), false);
      case 2:
        return new InComingImageHolder(getItemView(group, viewType), false);
      case 3:
        return new OutGoingImageHolder(getItemView(group, viewType), false);
      case 5:
        return new OutgoingQuestionHolder(getItemView(group, viewType), false);
      case 6:
        return new OutgoingRecordHolder(getItemView(group, viewType), false);
      case 8:
        return new IncomingInviteHolder(getItemView(group, viewType), true, true);
      case 9:
        return new IncomingPayHolder(getItemView(group, viewType), true, true);
      case 10:
        return new PaySuccessHolder(getItemView(group, viewType), true, true);
      case 11:
        return new AdvisoryFinishHolder(getItemView(group, viewType));
      default:
        return new IncomingHolder(getItemView(group, viewType));
    }
  }
}
