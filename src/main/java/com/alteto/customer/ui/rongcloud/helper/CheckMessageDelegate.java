/*
 * Chooses how each message appears in the selection list. getItemViewType turns the message's
 * numeric type and direction into an IM_CONST view type, getLayoutId picks the layout for it, and
 * onCreateViewHolder builds the matching holder. The two view-type switches cover the same ten
 * cases, so a new type needs a case in both. Incoming text and image rows get a visible checkbox,
 * while invite and pay rows hide it but keep its space.
 */
package com.alteto.customer.ui.rongcloud.helper;

import android.view.ViewGroup;

import com.alteto.customer.R;
import com.alteto.customer.domain.im.IMMessage;
import com.alteto.customer.ui.rongcloud.IMUtil.IM_CONST;
import com.alteto.frameworks.adapter.BaseDelegate;
import com.alteto.frameworks.adapter.BaseViewHolder;

public class CheckMessageDelegate extends BaseDelegate<IMMessage> {



  @Override
  public int getLayoutId(int viewType) {
    switch (viewType) {
      case IM_CONST.INCOMING_TEXT:
        return R.layout.incoming_text_layout;
      case IM_CONST.OUTGOING_TEXT:
        return R.layout.outgoing_text_layout;
      case IM_CONST.INCOMING_IMAGE:
        return R.layout.incoming_image_layout;
      case IM_CONST.OUTGOING_IMAGE:
        return R.layout.outgoing_image_layout;
      case IM_CONST.OUTGOING_QUESTION:
        return R.layout.outgoing_question_layout;
      case IM_CONST.OUTGOING_RECORD:
        return R.layout.outgoing_record_layout;
      case IM_CONST.INCOMING_INVITE:
        return R.layout.incoming_invite_layout;
      case IM_CONST.INCOMING_PAY:
        return R.layout.incoming_pay_layout;
      case IM_CONST.PAY_SUCCESS:
        return R.layout.message_paid;
      case IM_CONST.FINISH_ADVISORY:
        return R.layout.finish_advisory_layout;
      // Unknown view types fall back to the incoming text layout, which matches the fallback
      // holder below.
      default:
        return R.layout.incoming_text_layout;
    }
  }


  // Maps the message type to the view type used by getLayoutId/onCreateViewHolder
  @Override
  public int getItemViewType(IMMessage data) {
    // Any type code not listed keeps this incoming-text default.
    int viewType = IM_CONST.INCOMING_TEXT;

    switch (data.getType()) {
      // Only codes 1 and 9 depend on direction, where isSend picks the outgoing variant. Example:
      // code 9 with isSend true gives OUTGOING_IMAGE, then outgoing_image_layout and an
      // OutGoingImageHolder.
      case 1:
        if (data.isSend()) {
          viewType = IM_CONST.OUTGOING_TEXT;
        } else {
          viewType = IM_CONST.INCOMING_TEXT;
        }

        break;
      case 9:
        if (data.isSend()) {
          viewType = IM_CONST.OUTGOING_IMAGE;
        } else {
          viewType = IM_CONST.INCOMING_IMAGE;
        }
        break;
      case 3:
        // Codes 3 to 8 each map to one view type regardless of isSend.
        viewType = IM_CONST.OUTGOING_QUESTION;
        break;
      case 4:
        viewType = IM_CONST.OUTGOING_RECORD;
        break;
      case 6:
        viewType = IM_CONST.INCOMING_INVITE;
        break;
      case 7:
        viewType = IM_CONST.INCOMING_PAY;
        break;
      case 5:
        viewType = IM_CONST.PAY_SUCCESS;
        break;
      case 8:
        viewType = IM_CONST.FINISH_ADVISORY;
        break;
      default:
        break;
    }
    return viewType;
  }

  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
    switch (viewType) {
      case IM_CONST.INCOMING_TEXT:
        // Passing false as isGoneCheck keeps the checkbox visible so the row can be ticked.
        return new IncomingHolder(getItemView(group, viewType), false);
      case IM_CONST.OUTGOING_TEXT:
        return new OutgoingHolder(getItemView(group, viewType), false);
      case IM_CONST.INCOMING_IMAGE:
        return new InComingImageHolder(getItemView(group, viewType), false);
      case IM_CONST.OUTGOING_IMAGE:
        return new OutGoingImageHolder(getItemView(group, viewType), false);
      case IM_CONST.OUTGOING_QUESTION:
        return new OutgoingQuestionHolder(getItemView(group, viewType), false);
      case IM_CONST.OUTGOING_RECORD:
        return new OutgoingRecordHolder(getItemView(group, viewType), false);
      case IM_CONST.INCOMING_INVITE:
        // The two true flags hide the checkbox as INVISIBLE, so it still keeps its space in the
        // row.
        return new IncomingInviteHolder(getItemView(group, viewType), true, true);
      case IM_CONST.INCOMING_PAY:
        return new IncomingPayHolder(getItemView(group, viewType), true, true);
      case IM_CONST.PAY_SUCCESS:
        return new PaySuccessHolder(getItemView(group, viewType), true, true);
      case IM_CONST.FINISH_ADVISORY:
        // AdvisoryFinishHolder has no checkbox and takes only the view.
        return new AdvisoryFinishHolder(getItemView(group, viewType));
      default:
        // The fallback uses the one-argument constructor, so unlike INCOMING_TEXT its checkbox is
        // gone.
        return new IncomingHolder(getItemView(group, viewType));
    }
  }
}
