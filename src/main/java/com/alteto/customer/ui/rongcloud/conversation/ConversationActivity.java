/*
 * Runs a private chat screen between the signed-in customer and one lawyer, built on the RongCloud
 * client. Message history arrives page by page from the Presenter through loadRecords, while live
 * traffic arrives through the local "incoming" and "outgoing" broadcasts handled by IMReceiver.
 * Every outgoing message, whether text, question, record, payment or picture, goes through
 * sendMessage, which keeps a local database copy until the send succeeds. The list, the bottom
 * "other" panel and the consultation timer all act on messageAdapterUtil, which onDestroy sets to
 * null, so the send callbacks check it first.
 */
package com.alteto.customer.ui.rongcloud.conversation;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.alteto.customer.R;
import com.alteto.customer.api.ApiService;
import com.alteto.customer.constant.Constant;
import com.alteto.customer.db.bean.Customer;
import com.alteto.customer.db.bean.LocalMessage;
import com.alteto.customer.db.dao.LocalMessageDao;
import com.alteto.customer.db.utils.DBUtils;
import com.alteto.customer.domain.im.IMMessage;
import com.alteto.customer.domain.im.IMMessageContent;
import com.alteto.customer.domain.im.IMUserInfo;
import com.alteto.customer.domain.params.RecordParameter;
import com.alteto.customer.domain.resbean.PayAmountResult;
import com.alteto.customer.domain.resbean.PictureResult;
import com.alteto.customer.event.ConversationEvent;
import com.alteto.customer.event.RefreshUnReadCountEvent;
import com.alteto.customer.preview.PreviewActivity;
import com.alteto.customer.ui.base.BaseActivity;
import com.alteto.customer.ui.rongcloud.IMUtil.IM_CONST;
import com.alteto.customer.ui.rongcloud.helper.MessageAdapterUtil;
import com.alteto.customer.ui.rongcloud.other.OtherFragment;
import com.alteto.customer.ui.rongcloud.other.OtherPagerAdapter;
import com.alteto.customer.ui.rongcloud.pay.PayResultActivity;
import com.alteto.customer.ui.rongcloud.pay.PayWayActivity;
import com.alteto.customer.ui.rongcloud.qa.ChatsQADetail;
import com.alteto.customer.ui.rongcloud.record.contact.ContactActivity;
import com.alteto.customer.ui.rongcloud.record.detail.RecordDetailActivity;
import com.alteto.customer.utils.OfflineMessageCache;
import com.alteto.frameworks.common.EditTextUtil;
import com.alteto.frameworks.common.Glide4Engine;
import com.alteto.frameworks.common.RxUtil;
import com.alteto.frameworks.common.SoftKeyBoardListener;
import com.alteto.frameworks.loadmore.LoadMoreListener;
import com.alteto.frameworks.loadmore.LoadMoreRecyclerView;
import com.alteto.frameworks.net.BaseApiClient;
import com.alteto.frameworks.net.interactor.DefaultObserver;
import com.alteto.frameworks.network.common.KeyboardUtils;
import com.alteto.frameworks.network.common.SPUtils;
import com.alteto.frameworks.network.common.StringUtils;
import com.alteto.frameworks.network.common.TimeUtils;
import com.alteto.frameworks.network.util.RxSchedulers;
import com.alteto.frameworks.params.ParamsHandler;
import com.alteto.frameworks.widget.NoScrollViewPager;
import com.alteto.frameworks.widget.StateButton;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.disposables.Disposable;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class ConversationActivity extends BaseActivity
    implements IView, LoadMoreListener {

  /**
   * Length in seconds of one charged interval, 900 seconds or fifteen minutes; startCount inserts
   * a time-passed tip at each multiple of it.
   */
  private static final int MIN_INTERVAL = 60 * 15;

  @BindView(R.id.toolbar) protected Toolbar toolbar;
  @BindView(R.id.toolbar_title) protected AppCompatTextView title;
  @BindView(R.id.message_list) LoadMoreRecyclerView messageView;
  @BindView(R.id.chat_input_text) AppCompatEditText inputEdit;
  @BindView(R.id.chat_text_send_btn) StateButton sendButton;
  @BindView(R.id.chat_add_other) AppCompatImageView otherButton;
  @BindView(R.id.cc_count_down_area) ConstraintLayout countDownArea;
  @BindView(R.id.tv_count_down) AppCompatTextView tvCountDown;
  @BindView(R.id.chat_msg_input_other_back) RelativeLayout otherLayout;
  @BindView(R.id.chat_msg_input_viewpager) NoScrollViewPager viewPager;
  /**
   * History page to load, starting at 1; loadRecords treats page 1 as a fresh list and later pages
   * as additions.
   */
  private int currPage = 1;
  /**
   * -1 means the intent carried no consultation id; the value is sent to the presenter as null in
   * that case.
   */
  private long chatId = -1L;
  private long lawyerId = -1L;
  /**
   * Makes sure the charge tip is added to the list only once, even though loadRecords runs once
   * per page.
   */
  private boolean haveShowChargeTips = false;

  private Presenter mPresenter;
  public static boolean IS_FOREGROUND;
  private IMReceiver imReceiver;
  private LocalMessageDao localMessageDao;

  private IMUserInfo mSender;
  private IMUserInfo mReceiver;

  private MessageAdapterUtil messageAdapterUtil;

  private boolean isOtherShow;
  /**
   * Stays true until the first sendMessage call, which calls initContact to report the contact to
   * the presenter before the first message goes out.
   */
  private boolean isFirstMessage = true;
  private String advisoryStatus;
  long beginSecond;
  private static final int PAY_REQUEST_CODE = 23;
  private static final int REQUEST_CODE_CHOOSE = 3001;
  ArrayList<String> mSelectedImage;

  /**
   * Must run before anything reads mReceiver or mPresenter, because onCreate sets the title from
   * mReceiver and then asks the presenter for records.
   */
  private void init() {
    mPresenter = new Presenter(this);
    mPresenter.attachView(this);
    chatId = getIntent().getLongExtra("CHAT_ID", -1L);
    lawyerId = getIntent().getLongExtra("customer_id", -1L);
    imReceiver = new IMReceiver();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("incoming");
    intentFilter.addAction("outgoing");
    // On Android 13 and later the receiver is registered as not exported, so only broadcasts from
    // this app, such as the package-scoped "outgoing" one, reach it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      registerReceiver(imReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      registerReceiver(imReceiver, intentFilter);
    }
    Customer user = DBUtils.getCurrUser();
    String sender = SPUtils.getInstance("sp_chat").getString("key_account");
    // mSender stays null when no user is stored; later sends read its id and name.
    if (null != user) {
      mSender = new IMUserInfo(sender, user.getNickname(), user.getImageUrl());
    }
    String receiver = getIntent().getStringExtra("RECEIVER_ID");
    String avatar = getIntent().getStringExtra("chat_head_url");
    String receiverName = getIntent().getStringExtra("chat_with_name");
    mReceiver = new IMUserInfo(receiver, receiverName, avatar);
    advisoryStatus = getIntent().getStringExtra("status");
  }

  /**
   * Turns a RongCloud message into a list item by decoding its TextMessage JSON and reading the
   * "content" field as an IMMessageContent. A sent message becomes a customer item and any other
   * becomes a lawyer item.
   */
  private IMMessage convertMessage(Message message) {
    IMMessage imMessage = new IMMessage();
    imMessage.setId(message.getMessageId());
    IMMessageContent content = IMMessageContent.fromJson(new JsonParser().parse(new String(message.getContent().encode())).getAsJsonObject().get("content").getAsString());
    imMessage.setMessageContent(content);
    boolean isSelf = message.getMessageDirection() == Message.MessageDirection.SEND;
    imMessage.setSenderRole(isSelf ? IMMessage.UserRole.CUSTOMER : IMMessage.UserRole.LAWYER);
    imMessage.setUserInfo(isSelf ? mSender : mReceiver);
    // The send time is always the current clock, not the message's own timestamp.
    long curTime = System.currentTimeMillis();
    long lastTime = null == messageAdapterUtil ? curTime : messageAdapterUtil.getLastTime();
    imMessage.setSendTime(curTime);
    // Shows a time label when the whole-minute values differ; for example, curTime 125000 ms is
    // minute 2 and lastTime 60000 ms is minute 1, so the difference of 1 shows the label. Before
    // the adapter exists, lastTime equals curTime and no label is shown.
    imMessage.setShowTime(Math.abs((curTime / 60 / 1000) - (lastTime / 60 / 1000)) >= 1);
    return imMessage;
  }

  private void initContact() {
    // The -1 sentinels become null so that only the ids actually passed in the intent are sent.
    mPresenter.updateStatus(chatId == -1 ? null : chatId,lawyerId == -1 ? null : lawyerId);
    isFirstMessage = false;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    toolbar.setNavigationIcon(R.drawable.ic_arrow_left);
    toolbar.setNavigationOnClickListener(view -> onBackPressed());
    EditTextUtil.cancelEmoji(inputEdit);

    // The measured keyboard height is stored so that showOtherLayout can give the panel the same
    // height. Opening the keyboard also closes the panel, so the two never show together.
    SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
      @Override
      public void keyBoardShow(int height) {
        inputEdit.setCursorVisible(true);
        SPUtils.getInstance().put("KEY_BOARD_HEIGHT", height);
        messageAdapterUtil.scrollToStart();
        hideOtherLayout();
      }

      @Override
      public void keyBoardHide(int height) {
        inputEdit.setCursorVisible(false);
      }
    });
    // The DAO must exist before any message click or send callback uses it.
    localMessageDao = new LocalMessageDao();
    init();
    title.setText(mReceiver.getName());
    // The adapter has to exist before getRecords, because loadRecords writes into
    // messageAdapterUtil.
    initMessageList();
    initViewPager();

    RecordParameter recordParams = new RecordParameter(currPage, 30);
    if (-1 != lawyerId) {
      recordParams.setLawyerId(lawyerId);
    }
    if (-1 != chatId) {
      recordParams.setConsultationId(chatId);
    }
    mPresenter.getRecords(recordParams);
    // The timer is only requested for consultations not marked FINISH, and only when at least one
    // id is known.
    if (advisoryStatus == null || !"FINISH".equals(advisoryStatus)) {
      if (chatId != -1 || lawyerId != -1) {
        mPresenter.getLastPayTime(chatId == -1 ? null : chatId, lawyerId == -1 ? null : lawyerId);
      }
    }
  }

  private void initMessageList() {
    View loadingFootView = LayoutInflater.from(this).inflate(R.layout.load_more_chat, null);
    messageView.setFootLoadingView(loadingFootView);
    View endFootView = LayoutInflater.from(this).inflate(R.layout.no_any_chat, null);
    messageView.setFootEndView(endFootView);
    messageView.setLoadMoreListener(this);
    messageView.setHasFixedSize(false);
    messageAdapterUtil = new MessageAdapterUtil(this, messageView);
    messageAdapterUtil.setOnMessageClickListener(new MessageAdapterUtil.OnMessageClickListener() {
      @Override
      public void clickMessage(View v, IMMessage msg) {
        // Status -1 marks a failed send: the stale local copy and the list item are dropped, and
        // the same text and type are sent again as a new message.
        if (msg.getMsgStatus() == -1) {
          localMessageDao.removeLocalMessage(msg.getId());
          messageAdapterUtil.removeItem(msg.getId());
          sendMessage(msg.getMessageContent().getMessageText(), msg.getMessageContent().getType());
        } else {
          switch (msg.getType()) {
            case 1:
              break;
            case 2:
              break;
            case 3:
              Intent intent = new Intent(ConversationActivity.this, ChatsQADetail.class);
              intent.putExtra("extra_id", msg.getMessageContent().getMessageText());
              startActivity(intent);
              break;
            case 4:
              Intent recordIntent = new Intent(ConversationActivity.this, RecordDetailActivity.class);
              recordIntent.putExtra("extra_id", msg.getMessageContent().getMessageText());
              startActivity(recordIntent);
              break;
            case 5:
              if (null == msg.getMessageContent()) {
                break;
              }
              // For payment messages the text holds comma-separated values, and the first one is
              // used as the payment id; for example, "77,100" gives "77".
              String payId = msg.getMessageContent().getMessageText().split(",")[0];
              gotoPayResult(payId, mReceiver);
              break;
            case 6:
              checkContact();
              break;
            case 7:
              if (null == msg.getMessageContent()) {
                break;
              }
              String id = msg.getMessageContent().getMessageText().split(",")[0];
              // Asks the server whether the order is paid. If it is unpaid, the pay screen opens
              // for a result and its OK result sends a type 5 message from onActivityResult. If it
              // is paid, the result screen opens instead.
              BaseApiClient.getInstance(Constant.BASE_URL).createService(ApiService.class)
                  .getPayAmount(ParamsHandler.handleParams(id)).compose(RxSchedulers
                  .compose()).subscribe(new DefaultObserver<PayAmountResult>() {
                @Override public void onNext(PayAmountResult result) {
                  super.onNext(result);
                  if (!result.isPaid()) {
                    Intent payIntent = new Intent(ConversationActivity.this, PayWayActivity.class);
                    payIntent.putExtra("extra_id", id);
                    payIntent.putExtra("NAME", result.getOrderAmount().toString());
                    startActivityForResult(payIntent, PAY_REQUEST_CODE);
                  } else {
                    gotoPayResult(id, mReceiver);
                  }
                }
              });
              break;
            case 9:
              // The picture message text is JSON; the thumbnail URL is preferred over the full
              // URL, and when neither is present no preview opens.
              PictureResult pictureResult =
                  new Gson().fromJson(msg.getMessageContent().getMessageText(),
                      PictureResult.class);
              ArrayList<String> previews = new ArrayList<>();
              if (null != pictureResult) {
                if (null != pictureResult.getThumbnailReadUrl()) {
                  previews.add(pictureResult.getThumbnailReadUrl());
                } else if (null != pictureResult.getReadUrl()) {
                  previews.add(pictureResult.getReadUrl());
                } else {
                  return;
                }
              } else {
                return;
              }
              Intent previewIntent = new Intent(ConversationActivity.this,
                  PreviewActivity.class);
              previewIntent.putStringArrayListExtra("extras_path", previews);
              previewIntent.putExtra("is_show_delete_icon", false);
              startActivity(previewIntent);
              break;
            default:
              break;
          }
        }
      }

      @Override
      public void clickAvator(View v, IMUserInfo info) {

      }
    });
  }

  private void gotoPayResult(String payId, IMUserInfo receiver) {
    Intent intent = new Intent(this, PayResultActivity.class);
    intent.putExtra("extra_id", payId);
    intent.putExtra("user_info", receiver);
    startActivity(intent);
  }

  private void checkContact() {
    Intent intent = new Intent(this, ContactActivity.class);
    startActivityForResult(intent, 1);
  }

  private void showOtherLayout() {
    // ADJUST_NOTHING keeps the window from resizing while the panel takes the keyboard's place, so
    // the list does not jump when the keyboard hides.
    SoftKeyBoardListener.updateSoftInputMethod(this, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    LinearLayout.LayoutParams params =
        (LinearLayout.LayoutParams)otherLayout.getLayoutParams();
    int height = SPUtils.getInstance().getInt("KEY_BOARD_HEIGHT");
    // Uses 256 pixels when no keyboard height has been stored yet, which the stored value reports
    // as -1.
    params.height = -1 == height ? 256 : height;
    otherLayout.setLayoutParams(params);
    viewPager.setCurrentItem(0);
    isOtherShow = true;
    messageAdapterUtil.scrollToStart();
  }

  private void hideOtherLayout() {
    // Restores resizing so the keyboard pushes the input up again once the panel is gone.
    SoftKeyBoardListener.updateSoftInputMethod(this, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    LinearLayout.LayoutParams params =
        (LinearLayout.LayoutParams)otherLayout.getLayoutParams();
    params.height = 0;
    otherLayout.setLayoutParams(params);
    isOtherShow = false;
  }

  /**
   * Back works in three stages: it closes the panel, then hides the keyboard, and only then
   * leaves. On leaving it clears this lawyer's offline cache and posts an event so unread counts
   * refresh.
   */
  @Override public void onBackPressed() {
    if (isOtherShow) {
      hideOtherLayout();
    } else {
      if (KeyboardUtils.isSoftInputVisible(this)) {
        KeyboardUtils.hideSoftInput(inputEdit);
      } else {
        OfflineMessageCache.removeCache(mReceiver.getId());
        OfflineMessageCache.setDeclineUser("");
        EventBus.getDefault().post(new RefreshUnReadCountEvent());
        super.onBackPressed();
      }
    }
  }

  private void initViewPager() {
    OtherFragment firstFragment = new OtherFragment();
    // Panel position 0 opens record selection, which returns with request code 1. Position 1 asks
    // for storage and camera permissions, then opens a picker for one JPEG or PNG image with
    // camera capture, which returns with REQUEST_CODE_CHOOSE.
    firstFragment.setCallback(position -> {
      switch (position) {
        case 0:
          checkContact();
          break;
        case 1:
          rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,
              Manifest.permission.CAMERA)
              .subscribe(granted -> {
                if (granted) {
                  Matisse.from(ConversationActivity.this)
                      .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                      .countable(true).capture(true)
                      .captureStrategy(new CaptureStrategy(true, "com.alteto.customer.fileProvider"))
                      .maxSelectable(1)
                      .gridExpectedSize(getResources().getDimensionPixelSize(
                          R.dimen.dp_128))
                      .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                      .thumbnailScale(0.85f)
                      .theme(R.style.Matisse_LSP)
                      .imageEngine(new Glide4Engine())
                      .forResult(REQUEST_CODE_CHOOSE);
                }
              });
          break;
        default:
          break;
      }
    });
    ArrayList<Fragment> fragments = new ArrayList<>();
    //把Fragment添加到集合中
    fragments.add(firstFragment);
    OtherPagerAdapter fragmentAdapter =
        new OtherPagerAdapter(getSupportFragmentManager(), fragments);
    viewPager.setAdapter(fragmentAdapter);
    viewPager.setCurrentItem(0);
  }

  /**
   * Shows the panel when it is hidden or when the keyboard is up. Otherwise it swaps the panel
   * back for the keyboard.
   */
  @OnClick(R.id.chat_add_other) void otherClick() {
    if (!isOtherShow || KeyboardUtils.isSoftInputVisible(this)) {
      KeyboardUtils.hideSoftInput(inputEdit);
      showOtherLayout();
    } else {
      hideOtherLayout();
      KeyboardUtils.showSoftInput(inputEdit);
    }
  }

  @OnTouch(R.id.chat_input_text) boolean visibleEdit(View view, MotionEvent event) {
    inputEdit.setCursorVisible(true);
    // Returning false lets the EditText still handle the touch itself, so focus and the keyboard
    // work as usual.
    return false;
  }

  @OnTextChanged(value = R.id.chat_input_text, callback = OnTextChanged.Callback.TEXT_CHANGED)
  void inputChange(CharSequence text, int start, int before, int count) {
    // The send button and the panel button take turns: text present shows send, empty input shows
    // the panel button.
    if (text.length() > 0) {
      sendButton.setVisibility(View.VISIBLE);
      otherButton.setVisibility(View.GONE);
    } else {
      otherButton.setVisibility(View.VISIBLE);
      sendButton.setVisibility(View.GONE);
    }
  }

  @OnClick(R.id.chat_text_send_btn) void sendMessageClick() {
    // When the screen was opened from an answered question, its id is sent first as a type 3
    // message. Because that send clears isFirstMessage, it only happens once per screen.
    int answerId = getIntent().getIntExtra("chat_answer_id", -1);
    if (answerId != -1 && isFirstMessage) {
      sendMessage(String.valueOf(answerId), 3);
    }
    sendMessage(inputEdit.getText().toString().trim(), 1);
    inputEdit.setText("");
  }

  /**
   * Builds the push notification text as "sender name:content". Type 1 keeps the text, types 3, 4
   * and 5 get fixed bracketed labels, and any other type, including picture type 9, gets an empty
   * body.
   */
  private String handlePushContent(String content, int type) {
    switch (type) {
      case 1:
        break;
      case 3:
        content = "[問答]";
        break;
      case 4:
        content = "[聊天記錄]";
        break;
      case 5:
        content = "[咨詢費] 待支付";
        break;
      default:
        content = "";
        break;
    }
    return mSender.getName() + ":" + content;
  }

  /**
   * Takes the third underscore-separated part of an id as a number; for example, "a_b_42" gives
   * 42. An id with fewer than three parts, or a non-numeric third part, throws.
   */
  private long convertStrIdToLongId(String id) {
    String[] strings = id.split("_");
    return Long.valueOf(strings[2]);
  }

  private void sendMessage(String content, int type) {

    if (isFirstMessage) {
      initContact();
    }

    MessageContent msgContent =
        TextMessage.obtain(IMMessageContent.toJson(new IMMessageContent(type, content)));
    msgContent.setUserInfo(new UserInfo(mSender.getId(), mSender.getName(), null));
    Message msg =
        Message.obtain(mReceiver.getId(), Conversation.ConversationType.PRIVATE, msgContent);
    String pushContent = handlePushContent(content, type);
    // onAttached fires once the message is created locally and may fire before onSuccess or
    // onError, which then update the same item by message id.
    RongIMClient.getInstance().sendMessage(msg, pushContent, null, new IRongCallback.ISendMessageCallback() {
      @Override public void onAttached(Message message) {
        Timber.d("onAttached");
        // Stores the pending message in the local database and shows it with status 1 until the
        // server answers.
        JsonObject json =
            new JsonParser().parse(new String(message.getContent().encode())).getAsJsonObject();
        String content = json.get("content").getAsString();
        IMMessage imMsg = convertMessage(message);
        LocalMessage localMessage = new LocalMessage();
        localMessage.setId(imMsg.getId());
        localMessage.setSendTime(message.getSentTime());
        localMessage.setContent(content);
        localMessage.setSenderType(imMsg.getSenderRole().toString());
        localMessage.setFromUserId(convertStrIdToLongId(mSender.getId()));
        localMessage.setToUserId(convertStrIdToLongId(mReceiver.getId()));
        localMessageDao.insertObject(localMessage);
        imMsg.setMsgStatus(1);
        if (null != messageAdapterUtil) {
          messageAdapterUtil.addToStart(imMsg, true);
        }
      }

      @Override public void onSuccess(Message message) {
        IMMessage imMsg = convertMessage(message);
        // On success the local copy is no longer needed, and the item is marked 0. The
        // package-scoped "outgoing" broadcast reaches IMReceiver here and in any other registered
        // receivers.
        localMessageDao.removeLocalMessage(imMsg.getId());
        if (null != messageAdapterUtil) {
          messageAdapterUtil.updateMsgStatus(imMsg.getId(), 0);
        }
        Intent intent = new Intent("outgoing");
        intent.setPackage(getPackageName());
        intent.putExtra("message_extra", message);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendBroadcast(intent);
        EventBus.getDefault().post(new ConversationEvent(message));
      }

      @Override public void onError(Message message, RongIMClient.ErrorCode errorCode) {
        Timber.d("onError,errorCode=" + errorCode);
        IMMessage imMsg = convertMessage(message);
        if (null != messageAdapterUtil) {
          messageAdapterUtil.updateMsgStatus(imMsg.getId(), -1);
        }
        // The failed row stays in the database and is marked failed, and the item gets status -1,
        // which a click treats as a request to resend.
        localMessageDao.sendMessageFailure(imMsg.getId());
      }
    });
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key is left to onBackPressed, which closes the panel first.
    if (KeyEvent.KEYCODE_BACK != keyCode) {
      hideOtherLayout();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request code 1 is the record chooser opened by checkContact, and its chosen id goes out as a
    // type 4 message.
    if (1 == requestCode && Activity.RESULT_OK == resultCode) {
      String id = data.getStringExtra("check_record_extra");
      sendMessage(id, 4);
    }
    if (PAY_REQUEST_CODE == requestCode) {
      if (Activity.RESULT_OK == resultCode) {
        String id = data.getStringExtra("extra_id");
        sendMessage(id, 5);
      }
    }
    if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
      // Only the first chosen path is uploaded, which matches maxSelectable(1). sendImageMessage
      // clears the list again once the picture message is sent.
      if (null == mSelectedImage) {
        mSelectedImage = new ArrayList<>();
      }
      mSelectedImage.clear();
      mSelectedImage.addAll(Matisse.obtainPathResult(data));
      if (mSelectedImage.size() > 0) {
        mPresenter.uploadImage(mSelectedImage.get(0), chatId);
      }
    }
  }

  @Override protected int initLayoutRes() {
    return R.layout.activity_chats;
  }

  @Override protected void onDestroy() {
    // The receiver registered in init is unregistered here. Nulling messageAdapterUtil makes late
    // send callbacks skip the list update.
    mPresenter.detachView();
    KeyboardUtils.hideSoftInput(inputEdit);
    unregisterReceiver(imReceiver);
    messageAdapterUtil = null;
    if (null != timerDisposable) {
      timerDisposable.dispose();
      timerDisposable = null;
    }
    super.onDestroy();
  }

  @Override protected void onStop() {
    super.onStop();
  }

  @Override public void onLoadMore() {
    // The page is incremented before the request, so a page of 30 items is asked for next.
    RecordParameter recordParams = new RecordParameter(++currPage, 30);
    if (-1 != lawyerId) {
      recordParams.setLawyerId(lawyerId);
    }
    if (-1 != chatId) {
      recordParams.setConsultationId(chatId);
    }
    mPresenter.getRecords(recordParams);
  }

  @Override public void loadRecords(boolean isEnd, List<IMMessage> messages) {
    // Page 1 replaces the list, while later pages append and end the loading footer; isEnd also
    // stops further load-more calls.
    if (1 == currPage) {
      messageAdapterUtil.initData(messages);
    } else {
      messageAdapterUtil.addData(messages);
      messageView.refreshComplete();
    }
    if (isEnd) {
      messageView.setCanloadMore(false);
      messageView.loadMoreEnd();
    }

    // Fills in a missing lawyer avatar from the newest record. If that record was sent by the
    // customer, the lawyer is its receiver, so the receiver head URL is used; otherwise the
    // sender's avatar is used.
    if (StringUtils.isEmpty(mReceiver.getAvator()) && !messages.isEmpty()) {
      IMMessage imMessage = messages.get(0);
      if (null != imMessage) {
        mReceiver.setAvator(imMessage.getSenderRole() == IMMessage.UserRole.CUSTOMER ?
            imMessage.getReceiverHeadImageUrl() : imMessage.getUserInfo().getAvator());
      }
    }

    // The charge tip appears for an empty finished history or any FINISH consultation, at most
    // once per screen.
    if ((messages.size() == 0 && isEnd) || "FINISH".equals(advisoryStatus)) {
      if (haveShowChargeTips) {
        return;
      }
      IMMessage handleMsg = new IMMessage();
      IMMessageContent content = new IMMessageContent(IM_CONST.CHARGE_TIPS, null);
      handleMsg.setMessageContent(content);
      messageAdapterUtil.addToStart(handleMsg, true);
      haveShowChargeTips = true;
    }
  }

  private static final int MINUTE_SECOND = 60;
  Disposable timerDisposable;

  @Override public void startCount(Long elapsed) {
    // elapsed is the seconds already spent. Any running timer is disposed first so that only one
    // counts at a time.
    if (null == elapsed || "FINISH".equals(advisoryStatus)) {
      return;
    }
    beginSecond = elapsed.intValue();
    if (null != timerDisposable && !timerDisposable.isDisposed()) {
      timerDisposable.dispose();
    }
    timerDisposable = RxUtil.interval(1, TimeUnit.SECONDS, aLong -> {
      // Ticks every second, showing beginSecond and then adding one. For example, elapsed 899
      // shows 899 on the first tick, and the next tick at 900 adds a tip whose extra is 900 / 60 =
      // 15 minutes.
      if (beginSecond % MIN_INTERVAL == 0) {
        IMMessage messageTip = new IMMessage();
        IMMessageContent imTipContent = new IMMessageContent(IM_CONST.TIME_PASS_TIPS, null);
        messageTip.setMessageContent(imTipContent);
        messageTip.setExtra(((int)beginSecond) / MINUTE_SECOND);
        messageAdapterUtil.addToStart(messageTip, true);
      }
      tvCountDown.setText(TimeUtils.secondToString((int)beginSecond));
      countDownArea.setVisibility(View.VISIBLE);
      ++beginSecond;
    });
  }

  @Override public void sendImageMessage(String content) {
    sendMessage(content, 9);
    mSelectedImage.clear();
  }

  private class IMReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      if (null == intent) {
        return;
      }
      Message message = intent.getParcelableExtra("message_extra");
      if (null == message || null == message.getContent()) {
        return;
      }
      switch (Objects.requireNonNull(intent.getAction())) {
        case "incoming":
          // Messages from anyone other than this screen's lawyer are ignored.
          if (!mReceiver.getId().equals(message.getSenderUserId())) {
            return;
          }
          IMMessage imMessage = convertMessage(message);
          messageAdapterUtil.addToStart(imMessage, true);
          // 接收到该条消息
          if (8 == imMessage.getMessageContent().getType()) {
            if (null != timerDisposable && !timerDisposable.isDisposed()) {
              timerDisposable.dispose();
              timerDisposable = null;
            }
            countDownArea.setVisibility(View.GONE);
          }
          break;
        case "outgoing":
          // 发送出去了该条消息
          IMMessage msg = convertMessage(message);
          // After a type 5 payment message goes out, the last pay time is requested again.
          if (5 == msg.getMessageContent().getType()) {
            mPresenter.getLastPayTime(chatId == -1 ? null : chatId,lawyerId == -1 ? null : lawyerId);
          }
          break;
        default:
          break;
      }
    }
  }
}
