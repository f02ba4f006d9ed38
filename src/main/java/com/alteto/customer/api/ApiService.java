/*
 * Declares the app's server endpoints as a Retrofit interface, each returning an RxJava Observable
 * of the decoded response type. Most calls are form-encoded POSTs that carry one field, "args",
 * holding a string the caller has already built. The GET calls take no parameters. The uploads are
 * multipart POSTs with the module (and, for conversations, an id) in the path. Some methods share
 * a path but decode to different types: loginByPassword and loginByCode both hit
 * signInController/login, listContacts and getConsultation both hit consultationController/list,
 * and the two picture uploads share unstructured/upload/{module}.
 */
package com.alteto.customer.api;

import com.alteto.customer.db.bean.Attention;
import com.alteto.customer.domain.QueryResult;
import com.alteto.customer.domain.im.IMConsultation;
import com.alteto.customer.domain.im.IMRecord;
import com.alteto.customer.domain.locbean.CheckScope;
import com.alteto.customer.domain.locbean.RegionsEntity;
import com.alteto.customer.domain.resbean.AnswerInfo;
import com.alteto.customer.domain.resbean.ArchiveBaseInfo;
import com.alteto.customer.domain.resbean.ArchiveItem;
import com.alteto.customer.domain.resbean.BusinessScope;
import com.alteto.customer.domain.resbean.CaseInfo;
import com.alteto.customer.domain.resbean.ChatHistory;
import com.alteto.customer.domain.resbean.ConsultationResult;
import com.alteto.customer.domain.resbean.ContactResult;
import com.alteto.customer.domain.resbean.HomeStatisticsInfo;
import com.alteto.customer.domain.resbean.LawyerBasic;
import com.alteto.customer.domain.resbean.LawyerDetail;
import com.alteto.customer.domain.resbean.LoginResult;
import com.alteto.customer.domain.resbean.MatterDetail;
import com.alteto.customer.domain.resbean.MessageResp;
import com.alteto.customer.domain.resbean.PayAmountResult;
import com.alteto.customer.domain.resbean.PictureResult;
import com.alteto.customer.domain.resbean.QuestionBasic;
import com.alteto.customer.domain.resbean.QuestionInfo;
import com.alteto.customer.domain.resbean.QuestionItem;
import com.alteto.customer.domain.resbean.SecurityResult;
import com.alteto.customer.domain.resbean.TransactionItem;
import com.alteto.customer.ui.qa.detail.bean.BeginChatResult;
import com.alteto.customer.ui.qa.detail.bean.QuestionResult;
import com.alteto.customer.ui.register.bean.CustomerInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface ApiService {
    /**
     * 获取首页统计参数
     */
    @FormUrlEncoded
    @POST("rpc/invoke/indexController/getStats")
    Observable<HomeStatisticsInfo> getHomeStatistics(@Field("args") String args);

    /**
     * 获取业务范围列表
     */
    @GET("rpc/invoke/basicController/getBusinessScopes")
    Observable<List<BusinessScope>> getBusinessScopes();

    /**
     * 获取地址信息
     */
    @GET("rpc/invoke/ruleController/getRegions")
    Observable<RegionsEntity> getRegions();

    /**
     * 上传单张图片
     * @param module
     */
    @Multipart
    @POST("unstructured/upload/{module}")
    Observable<List<PictureResult>> uploadOnePicture(@Path("module") String module, @Part MultipartBody.Part part);

    /**
     * 上传极多图片
     * @param module
     */
    @Multipart
    @POST("unstructured/upload/{module}")
    Observable<List<PictureResult>> uploadMultiPicture(@Path("module") String module, @Part List<MultipartBody.Part> part);

    /**
     * 上传会话中的单张图片
     */
    @Multipart
    @POST("unstructured/upload/{module}/{conversation}")
    Observable<List<PictureResult>> uploadOneConversationPicture(@Path("module") String module,
            @Path("conversation") Long conversation, @Part MultipartBody.Part part);

    /**
     * 重新发送短信验证码 账户升级时使用
     * @param verifyCode
     */
    @FormUrlEncoded
    @POST("rpc/invoke/mineController/resendMobilePhoneVerifyCode")
    Observable<String> resendMobilePhoneVerifyCode(@Field("args") String verifyCode);

    /**
     * 发送账户升级短信验证码
     * @param phone
     */
    @FormUrlEncoded
    @POST("rpc/invoke/mineController/sendMobilePhoneVerifyCode")
    Observable<Long> sendMobilePhoneVerifyCode(@Field("args") String phone);

    /**
     * 用户账户升级
     * @param userParams
     */
    @FormUrlEncoded
    @POST("rpc/invoke/mineController/updateMobilePhone")
    Observable<CustomerInfo> updateMobilePhone(@Field("args") String userParams);

    /**
     * 发送登录验证码
     */
    @FormUrlEncoded
    @POST("rpc/invoke/signInController/sendVerifyCode")
    Observable<Long> pushVerifyCodeLogin(@Field("args") String phoneNumb);

    /**
     * 发送忘记密码验证码
     */
    @FormUrlEncoded
    @POST("rpc/invoke/forgetPasswordController/sendVerifyCode")
    Observable<Long> pushVerifyCodeForget(@Field("args") String phoneNumb);

    /**
     * 验证码
     */
    @FormUrlEncoded
    @POST("rpc/invoke/verifyCodeController/validate")
    Observable<String> verifyImageCode(@Field("args") String args);

    /**
     * 重新发送注册验证码
     */
    @FormUrlEncoded
    @POST("rpc/invoke/signInController/resendVerifyCode")
    Observable<String> resendVerifyCodeForLogin(@Field("args") String args);

    /**
     * 重新发送忘记密码验证码
     */
    @FormUrlEncoded
    @POST("rpc/invoke/forgetPasswordController/resendVerifyCode")
    Observable<String> resendVerifyCodeForget(@Field("args") String args);

    /**
     * 验证验证码是否正确
     */
    @FormUrlEncoded
    @POST("rpc/invoke/forgetPasswordController/isValid")
    Observable<Boolean> verifyTheCode(@Field("args") String number);

    /**
     * 根据手机号重置密码
     */
    @FormUrlEncoded
    @POST("rpc/invoke/forgetPasswordController/updatePassword")
    Observable<String> resetPasswordForget(@Field("args") String params);

    /**
     * 用户注册
     */
    @FormUrlEncoded
    @POST("rpc/invoke/signInController/register")
    Observable<LoginResult> register(@Field("args") String params);

    /**
     * 用户登录
     */
    @FormUrlEncoded
    @POST("rpc/invoke/signInController/login")
    Observable<LoginResult> loginByPassword(@Field("args") String params);


    /**
     * 用户登录
     */
    @FormUrlEncoded
    @POST("rpc/invoke/signInController/login")
    Observable<LoginResult> loginByCode(@Field("args") String loginParams);

    /**
     * 手机号是否已经注册
     * @param phoneNumb
     */
    @FormUrlEncoded
    @POST("rpc/invoke/signInController/exitingMobilePhone")
    Observable<Boolean> isRegisteredPhone(@Field("args") String phoneNumb);


    /**
     * 用户日志退出
     */
    @GET("rpc/invoke/logoutController/logout")
    Observable<String> logout();

    /*******************************************************即时通信相关接口*****************************************************************/
    /**
     * 获取IM交互信息
     */
    @FormUrlEncoded
    @POST("rpc/invoke/consultationController/list")
    Observable<QueryResult<ContactResult>> listContacts(@Field("args") String args);

    /**
     * 获取咨询记录
     */
    @FormUrlEncoded
    @POST("rpc/invoke/consultationController/history")
    Observable<QueryResult<IMRecord>> getRecords(@Field("args") String args);

    /**
     * 客户与律师联系状态初始化或更新
     */
    @FormUrlEncoded
    @POST("rpc/invoke/consultationController/updateStatus")
    Observable<ConsultationResult> initContact(@Field("args") String args);

    /**
     * 客户费用审核通过
     */
    @FormUrlEncoded
    @POST("rpc/invoke/consultationController/beginConsultation")
    Observable<BeginChatResult> beginChat(@Field("args") String args);

    /**
     * 获取咨询记录列表
     */
    @FormUrlEncoded
    @POST("rpc/invoke/consultationController/list")
    Observable<QueryResult<IMConsultation>> getConsultation(@Field("args") String args);

    /**
     * 用户获取聊天记录
     */
    @FormUrlEncoded
    @POST("rpc/invoke/chatController/choiceList")
    Observable<List<MessageResp>> getChatContent(@Field("args") String args);

    /**
     * 获取记录的最后一次支付时间
     */
    @FormUrlEncoded
    @POST("rpc/invoke/consultationController/getLastPayTime")
    Observable<Long> getLastPayTime(@Field("args") String number);

    /**
     * 律师咨询申请是否已经获得审核通过
     * @param s
     */
    @FormUrlEncoded
    @POST("rpc/invoke/consultationController/getOrderDetail")
    Observable<PayAmountResult> getPayAmount(@Field("args") String s);
    /*******************************************************即时通信相关接口*****************************************************************/


    /**
     *     获取拥有专长的律师的列表 默认按照推荐的优先级排列
     */
    @FormUrlEncoded
    @POST("rpc/invoke/lawyerSearchController/list")
    Observable<QueryResult<LawyerBasic>> getLawyers(@Field("args") String args);
    /******************用户安全设置*****************************************************************************************************/
    /**
     * 重新发送验证码
     */
    @FormUrlEncoded
    @POST("rpc/invoke/mineController/resendPasswordVerifyCode")
    Observable<String> resendPasswordVerifyCode(@Field("args") String args);

    /**
     * 初次更改账户密码
     */
    @FormUrlEncoded
    @POST("rpc/invoke/mineController/updateWithoutPassword")
    Observable<CustomerInfo> updatePasswordInitial(@Field("args") String args);

    /**
     * 获取修改密码验证码
     */
    @FormUrlEncoded
    @POST("rpc/invoke/mineController/sendPasswordVerifyCode")
    Observable<Long> getPasswordVerifyCode(@Field("args") String args);

    /**
     * 安全检查
     */
    @FormUrlEncoded
    @POST("rpc/invoke/mineController/security")
    Observable<SecurityResult> doSecurityCheck(@Field("args") String args);
    /******************用户安全设置*****************************************************************************************************/

    /**
     * 我的信息相关接口
     */
    @GET("rpc/invoke/mineController/getDetail")
    Observable<CustomerInfo> getMineBasicInfo();

    /**
     * 修改姓名
     */
    @FormUrlEncoded
    @POST("rpc/invoke/mineController/updateNickname")
    Observable<CustomerInfo> updateNickName(@Field("args") String args);

    /**
     * 修改性别
     */
    @FormUrlEncoded
    @POST("rpc/invoke/mineController/updateSex")
    Observable<CustomerInfo> updateSex(@Field("args") String args);

    /**
     * 修改头像
     */
    @FormUrlEncoded
    @POST("rpc/invoke/mineController/updateImageUrl")
    Observable<CustomerInfo> updateAvator(@Field("args") String args);

    /***********************************************************详情相关**************************************************/
    /**
     * 判断是否是过后微信支付
     */
    @FormUrlEncoded
    @POST("rpc/invoke/payController/getPayRequestParams")
    Observable<Map> getPayRequestParams(@Field("args") String params);


    /**
     * 判断是否是过后微信支付
     */
    @FormUrlEncoded
    @POST("rpc/invoke/payController/getPaymentResult")
    Observable<Map> getPaymentResult(@Field("args") String orderID);

    /***********************************************************详情相关**************************************************/

    /**
     * 获取律师详情
     * @param s
     */
    @FormUrlEncoded
    @POST("rpc/invoke/detailController/detail")
    Observable<LawyerDetail> loadLawyerDetail(@Field("args") String s);

    /*****************************************************问答**********************************************************/

    /**
     * 提问
     */
    @FormUrlEncoded
    @POST("rpc/invoke/questionController/addQuestion")
    Observable<Long> addQuestion(@Field("args") String args);

    /**
     * 分享案例列表
     */
    @FormUrlEncoded
    @POST("rpc/invoke/detailController/caseExamplelist")
    Observable<QueryResult<CaseInfo>> loadShareCase(@Field("args") String s);

    /**
     * 案例详情
     */
    @FormUrlEncoded
    @POST("rpc/invoke/detailController/lawyerCaseExampleDetail")
    Observable<CaseInfo> loadCaseDetail(@Field("args") String s);

    /**
     * 我的提问列表
     */
    @FormUrlEncoded
    @POST("rpc/invoke/questionController/list")
    Observable<QueryResult<QuestionItem>> loadQuestionList(@Field("args") String s);

    /**
     * 提问详情
     */
    @FormUrlEncoded
    @POST("rpc/invoke/questionController/detail")
    Observable<QuestionInfo> loadQADetail(@Field("args") String s);

    /**
     * 问答数量汇总
     */
    @GET("rpc/invoke/questionController/summation")
    Observable<QuestionBasic> getQuestionBasic();

    /**
     * 回答列表
     */
    @FormUrlEncoded
    @POST("rpc/invoke/questionController/getAnswers")
    Observable<QueryResult<AnswerInfo>> getQuestionAnswer(@Field("args") String s);

    /**
     * 采纳答案
     */
    @FormUrlEncoded
    @POST("rpc/invoke/questionController/acceptAnswer")
    Observable<String> adoptAnswer(@Field("args") String s);

    /**
     * 用户向律师提交问答支付
     */
    @FormUrlEncoded
    @POST("rpc/invoke/questionController/addOrder")
    Observable<String> createOrder(@Field("args") String s);

    /**
     * 根据回答获取问题
     */
    @FormUrlEncoded
    @POST("rpc/invoke/questionController/getQuestionByAnswerId")
    Observable<QuestionResult> getQuestion(@Field("args") String s);

    /**
     * 获取提问悬赏金额选项
     */
    @GET("rpc/invoke/questionController/getQuestionRewards")
    Observable<List<Integer>> getQuestionRewards();

    /**
     * 为律师回答点赞
     */
    @FormUrlEncoded
    @POST("rpc/invoke/questionController/likedAnswer")
    Observable<String> likeAnswer(@Field("args") String s);

    /**
     * 关注律师
     */
    @FormUrlEncoded
    @POST("rpc/invoke/detailController/attention")
    Observable<String> attentionLawyer(@Field("args") String s);

    /**
     * 我的粉丝列表
     */
    @FormUrlEncoded
    @POST("rpc/invoke/mineController/attentionList")
    Observable<QueryResult<Attention>> getMyFollower(@Field("args") String s);
    /*****************************************************案卷相关***************************************************************/

    /**
     * 案卷列表
     */
    @FormUrlEncoded
    @POST("rpc/invoke/archiveController/list")
    Observable<QueryResult<ArchiveItem>> getArchives(@Field("args") String s);

    /**
     * 案卷详情
     */
    @FormUrlEncoded
    @POST("rpc/invoke/archiveController/details")
    Observable<ArchiveBaseInfo> getBaseInfo(@Field("args") String s);

    /**
     * 事务列表
     */
    @FormUrlEncoded
    @POST("rpc/invoke/archiveController/transaction")
    Observable<QueryResult<TransactionItem>> getTransactions(@Field("args") String s);

    /**
     * 添加事务
     */
    @FormUrlEncoded
    @POST("rpc/invoke/archiveController/addTransaction")
    Observable<String> addTransaction(@Field("args") String s);

    /**
     * 删除事务
     */
    @FormUrlEncoded
    @POST("rpc/invoke/archiveController/deleteTransaction")
    Observable<String> deleteTransaction(@Field("args") String s);

    /**
     * 事务详情
     */
    @FormUrlEncoded
    @POST("rpc/invoke/archiveController/detailTransaction")
    Observable<MatterDetail> getMatterDetail(@Field("args") String s);
    /*****************************************************案卷相关***************************************************************/

    /**
     * 搜索律师时加载的业务范围
     */
    @FormUrlEncoded
    @POST("rpc/invoke/lawyerSearchController/getSearchBusinessScopes")
    Observable<List<CheckScope>> loadBusinessScope(@Field("args") String s);

    /**
     * 获取聊天历史列表
     */
    @FormUrlEncoded
    @POST("rpc/invoke/chatController/list")
    Observable<QueryResult<ChatHistory>> listHistory(@Field("args") String s);

}
