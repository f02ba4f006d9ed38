package com.alteto.customer.ui.rongcloud.helper;

import android.view.ViewGroup;

import com.alteto.customer.R;
import com.alteto.customer.domain.im.IMMessage;
import com.alteto.frameworks.adapter.BaseDelegate;
import com.alteto.frameworks.adapter.BaseViewHolder;

/**
 * Turns a message into a view type, then into a layout and a holder. The three switches must stay
 * in step: a new view type needs a case in each of them.
 */
public class MessageDelegate extends BaseDelegate<IMMessage> {

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Unlisted view types fall back to the received-text holder, which matches the fallback
        // layout in getLayoutId.
        switch (viewType) {
            case 0: // received text
                return new IncomingHolder(getItemView(parent, viewType));
            case 1: // sent text
                return new OutgoingHolder(getItemView(parent, viewType));
            case 2: // received image
                return new InComingImageHolder(getItemView(parent, viewType));
            case 3: // sent image
                return new OutGoingImageHolder(getItemView(parent, viewType));
            case 5: // question
                return new OutgoingQuestionHolder(getItemView(parent, viewType));
            case 6: // record
                return new OutgoingRecordHolder(getItemView(parent, viewType));
            case 8: // invite
                return new IncomingInviteHolder(getItemView(parent, viewType));
            case 9: // pay request
                return new IncomingPayHolder(getItemView(parent, viewType));
            case 11: // advisory finished
                return new AdvisoryFinishHolder(getItemView(parent, viewType));
            case 101: // charge tips
                return new ChargeTipsHolder(getItemView(parent, viewType));
            case 10: // pay success
                return new PaySuccessHolder(getItemView(parent, viewType));
            default:
                return new IncomingHolder(getItemView(parent, viewType));
        }
    }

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
            case 11:
                return R.layout.finish_advisory_layout;
            case 101:
                return R.layout.charge_tips_layout;
            case 10:
                return R.layout.message_paid;
            default:
                return R.layout.incoming_text_layout;
        }
    }

    @Override
    public int getItemViewType(IMMessage imMMessage) {
        // Message type becomes view type. Text and image split on isSend(): type 9 gives 3 when
        // sent and 2 when received. Types 101 and 102 share view type 101. Unknown types render as
        // received text (0).
        switch (imMMessage.getType()) {
            case 1:
                return imMMessage.isSend() ? 1 : 0;
            case 9:
                return imMMessage.isSend() ? 3 : 2;
            case 3:
                return 5;
            case 4:
                return 6;
            case 6:
                return 8;
            case 7:
                return 9;
            case 5:
                return 10;
            case 8:
                return 11;
            case 101:
            case 102:
                return 101;
            default:
                return 0;
        }
    }


}
