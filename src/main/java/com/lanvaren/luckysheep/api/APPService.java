package com.lanvaren.luckysheep.api;

import com.lanvaren.luckysheep.base.BaseModel;
import com.lanvaren.luckysheep.ui.account.bean.WithdrawBean;
import com.lanvaren.luckysheep.ui.home.bean.ApkUploadBean;
import com.lanvaren.luckysheep.ui.home.bean.BackBuyListBean;
import com.lanvaren.luckysheep.ui.home.bean.BannerDetailBean;
import com.lanvaren.luckysheep.ui.home.bean.BaseWebContentBean;
import com.lanvaren.luckysheep.ui.home.bean.ClassifiedListBean;
import com.lanvaren.luckysheep.ui.home.bean.ExchangeAreaBean;
import com.lanvaren.luckysheep.ui.home.bean.FindfrieghtBean;
import com.lanvaren.luckysheep.ui.home.bean.GameUrlBean;
import com.lanvaren.luckysheep.ui.home.bean.GoodsBuyBean;
import com.lanvaren.luckysheep.ui.home.bean.GoodsBuyCarBean;
import com.lanvaren.luckysheep.ui.home.bean.GoodsCommentListBean;
import com.lanvaren.luckysheep.ui.home.bean.GoodsCountBean;
import com.lanvaren.luckysheep.ui.home.bean.GoodsDetailBean;
import com.lanvaren.luckysheep.ui.home.bean.HomeBannerBean;
import com.lanvaren.luckysheep.ui.home.bean.HotShopGoodsBean;
import com.lanvaren.luckysheep.ui.home.bean.MailListBean;
import com.lanvaren.luckysheep.ui.home.bean.NoticeBean;
import com.lanvaren.luckysheep.ui.home.bean.NoticeTxtBean;
import com.lanvaren.luckysheep.ui.home.bean.ShopCarsBean;
import com.lanvaren.luckysheep.ui.home.bean.SystemMessageBean;
import com.lanvaren.luckysheep.ui.home.bean.UploadPicBean;
import com.lanvaren.luckysheep.ui.home.bean.UserChangeGoodInfoBean;
import com.lanvaren.luckysheep.ui.login.bean.DataStringBean;
import com.lanvaren.luckysheep.ui.login.bean.UserInfoBean;
import com.lanvaren.luckysheep.ui.mine.bean.AddressListBean;
import com.lanvaren.luckysheep.ui.mine.bean.AreaSelectBean;
import com.lanvaren.luckysheep.ui.mine.bean.BasicInfoBean;
import com.lanvaren.luckysheep.ui.mine.bean.BuyBackValueBean;
import com.lanvaren.luckysheep.ui.mine.bean.CarSettleDetailBean;
import com.lanvaren.luckysheep.ui.mine.bean.CollectionListBean;
import com.lanvaren.luckysheep.ui.mine.bean.DistributonBean;
import com.lanvaren.luckysheep.ui.mine.bean.EvaluateBean;
import com.lanvaren.luckysheep.ui.mine.bean.EvaluateListBean;
import com.lanvaren.luckysheep.ui.mine.bean.ExchangeListBean;
import com.lanvaren.luckysheep.ui.mine.bean.ExpressInfoBean;
import com.lanvaren.luckysheep.ui.mine.bean.GetQualification;
import com.lanvaren.luckysheep.ui.mine.bean.IntegralListBean;
import com.lanvaren.luckysheep.ui.mine.bean.InvitationListBean;
import com.lanvaren.luckysheep.ui.mine.bean.InvitedUserBean;
import com.lanvaren.luckysheep.ui.mine.bean.MoneyListBean;
import com.lanvaren.luckysheep.ui.mine.bean.OrderBackListBean;
import com.lanvaren.luckysheep.ui.mine.bean.OrderDetailBean;
import com.lanvaren.luckysheep.ui.mine.bean.OrderListNewBean;
import com.lanvaren.luckysheep.ui.mine.bean.ProfitDetailBean;
import com.lanvaren.luckysheep.ui.mine.bean.RefundDetailBean;
import com.lanvaren.luckysheep.ui.mine.bean.RefundInfoBean;
import com.lanvaren.luckysheep.ui.mine.bean.ToEvaluateBean;
import com.lanvaren.luckysheep.ui.mine.bean.WXBindBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface APPService {

    /**
     * 获取首页轮播图
     */
    @POST("bannerlist")
    Flowable<HomeBannerBean> bannerlist();

    /**
     * 首页点击轮播图跳转
     * @param bId
     * @return
     */
    @FormUrlEncoded
    @POST("basic/bannerDetail")
    Flowable<BannerDetailBean> bannerDeatail(@Field("bId") String bId);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("login")
    Flowable<UserInfoBean> login(@Field("mobile") String mobile,
                                 @Field("password") String password,
                                 @Field("loginType") String loginType);

    /**
     * 判断用户手机号码是否重复
     */
    @FormUrlEncoded
    @POST("server/searchMobileRepeat")
    Flowable<BaseModel> mobileIsRepeat(@Field("mobile") String mobile);

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("sendCode")
    Flowable<BaseModel> getCode(@Field("mobile") String mobile,
                                @Field("type") String type);

    /**
     * 通过手机号修改密码
     *
     * @param uiPassword        旧密码
     * @param ui_token
     * @param uiNewPassword     新密码
     * @param uiNewPasswordOther
     * @return
     */
    @FormUrlEncoded
    @POST("server/modifyLoginPwd")
    Flowable<BaseModel> changeUserPasswordByPhone(@Field("uiPassword") String uiPassword,
                                                  @Field("ui_token") String ui_token,
                                                  @Field("uiNewPassword") String uiNewPassword,
                                                  @Field("uiNewPasswordOther") String uiNewPasswordOther);

    /**
     * 扫码客服绑定
     *
     * @param code 邀请码
     * @param ui_token 用户id
     * @return
     */
    @FormUrlEncoded
    @POST("server/modifyUserState")
    Flowable<BaseModel> modifyUser(@Field("code") String code,
                                      @Field("ui_token") String ui_token);

    /**
     * 绑定手机号
     *
     * @param unionId
     * @param mobile
     * @param code
     * @param password
     * @param passwordConfirm
     * @param invitationCode
     * @return
     */
    @FormUrlEncoded
    @POST("wxBindMobile")
    Flowable<BaseModel> bindPhone(@Field("unionId") String unionId,
                                @Field("mobile") String mobile,
                                @Field("code") String code,
                                @Field("password") String password,
                                  @Field("passwordConfirm") String passwordConfirm,
                                @Field("invitationCode") String invitationCode);

    /**
     * 忘记密码
     *
     * @param mobile            手机号
     * @param code              验证码
     * @param password          密码
     * @param passwordConfirm
     * @return
     */
    @FormUrlEncoded
    @POST("forgetPassword")
    Flowable<BaseModel> forgetPassword(@Field("mobile") String mobile,
                                       @Field("code") String code,
                                       @Field("password") String password,
                                       @Field("passwordConfirm") String passwordConfirm);

    /**
     * 注册
     * @param mobile            手机号
     * @param password          密码
     * @param code              验证码
     * @param invitationCode    邀请码
     * @param passwordConfirm   确认密码
     * @return
     */
    @FormUrlEncoded
    @POST("register")
    Flowable<UserInfoBean> register(@Field("mobile") String mobile,
                                    @Field("password") String password,
                                    @Field("code") String code,
                                    @Field("invitationCode") String invitationCode,
                                    @Field("passwordConfirm") String passwordConfirm);

    /**
     * 校验验证码是否正确
     *
     * @param phone 手机号
     * @param code  验证码
     * @return
     */
    @FormUrlEncoded
    @POST("public/checkCode")
    Flowable<BaseModel> checkCode(@Field("phone") String phone,
                                  @Field("code") String code);

    /**
     * 获取第一 第二级别分类列表
     */
    @POST("goods/typeList")
    Flowable<ClassifiedListBean> getTypeFirstAndSecondList();

    /**
     * 获取分类三级分类列表
     */
    @FormUrlEncoded
    @POST("goods/goodsCategory")
    Flowable<MailListBean> category(@FieldMap Map<String, Object> params);

    /**
     * 热销好货列表
     */
    @POST("goods/hotShopGoods")
    Flowable<HotShopGoodsBean> hotShopGoods();

    /**
     * 商品详情
     */
    @FormUrlEncoded
    @POST("goods/goodsDetail")
    Flowable<GoodsDetailBean> goodsDetail(@Field("sg_id") String goodsId,
                                          @Field("ui_token") String ui_token);

    /**
     * 加入收藏
     */
    @FormUrlEncoded
    @POST("collection/editCollection")
    Flowable<BaseModel> joinIntoUserCollection(@Field("ui_token") String ui_token,
                                               @Field("sg_id") String goodsId);

    /**
     * 收藏列表
     */
    @FormUrlEncoded
    @POST("collection/collectionList")
    Flowable<CollectionListBean> collectionList(@Field("ui_token") String ui_token,
                                                @Field("pageNum") String pageNum);

    /**
     * 立即购买
     *
     * @param ui_token    用户id
     * @param sgs_id      商品规格id
     * @param ua_id       用户地址id
     * @param ma_id        优惠券
     * @param goodsNum    商品数量
     * @return
     */
    @FormUrlEncoded
    @POST("service/buyNow")
    Flowable<GoodsBuyBean> buyNow(@Field("ui_token") String ui_token,
                                  @Field("sgs_id") String sgs_id,
                                  @Field("ua_id") String ua_id,
                                  @Field("ma_id") String ma_id,
                                  @Field("goodsNum") String goodsNum);

    /**
     * 确认下单(立即购买的)
     *
     * @param ui_token    用户id
     * @param sgs_id     商品规格id
     * @param ua_id       用户地址id
     * @param goodsNum    商品数量
     * @param ucdIds      购物车商品id的#分割
     * @param payType     支付方式 0发起微信支付请求
                               1发起支付宝支付请求
                               2余额抵扣
     * @return
     */
    @FormUrlEncoded
    @POST("service/goodsOrder")
    Flowable<DataStringBean> sureOrderPay(@Field("ui_token") String ui_token,
                                          @Field("sgs_id") String sgs_id,
                                          @Field("ua_id") Integer ua_id,
                                          @Field("goodsNum") String goodsNum,
                                          @Field("ucdIds") String ucdIds,
                                          @Field("payType") String payType);

    /**
     * 系统消息列表
     *
     * @param ui_token
     * @return
     */
    @FormUrlEncoded
    @POST("server/searchSystemMessageList")
    Flowable<SystemMessageBean> getSystemMessage(@Field("ui_token") String ui_token,
                                              @Field("pageNum") String pageNum,
                                              @Field("type") Integer type);
    /**
     * 商品列表接口
     */
    @FormUrlEncoded
    @POST("server/searchExchangeShops")
    Flowable<ExchangeAreaBean> shopgoodschange(@Field("ui_token") String ui_token,
                                               @Field("page")String page,
                                               @Field("sgc_condition") String sgc_condition);

    /**
     * 获取用户购物车数据列表接口
     *
     * @param ui_token 当前token
     * @return
     */
    @FormUrlEncoded
    @POST("shopCars/searchShopcars")
    Flowable<ShopCarsBean> shopcars(@Field("ui_token") String ui_token);

    /**
     * 添加购物车接口
     *
     * @param ui_token      当前token
     * @param sg_id         商品id
     * @param sg_stock_id 库存id
     * @param ucd_count     加入购物车的数量
     * @return
     */
    @FormUrlEncoded
    @POST("shopCars/addShopcars")
    Flowable<BaseModel> addshops(@Field("ui_token") String ui_token,
                                 @Field("sg_id") String sg_id,
                                 @Field("sg_stock_id") String sg_stock_id,
                                 @Field("ucd_count") String ucd_count);

    /**
     * 删除购物车接口
     *
     * @param ui_token 当前token
     * @param ucd_id   购物车id
     * @return
     */
    @FormUrlEncoded
    @POST("shopCars/removeShopcars")
    Flowable<BaseModel> removeshops(@Field("ui_token") String ui_token,
                                    @Field("ucd_id") String ucd_id);

    /**
     * 获取到我的二维码
     *
     * @return
     */
    @FormUrlEncoded
    @POST("basic/gameShare")
    Flowable<BaseModel> getGameShare(@Field("ui_token") String ui_token);

    /**
     * 获取首页公告
     *
     * @param ui_token
     * @return
     */
    @FormUrlEncoded
    @POST("server/searchSystemMessageList")
    Flowable<NoticeBean> getNoticeList(@Field("ui_token") String ui_token,
                                       @Field("pageNum") String pageNum,
                                       @Field("type") Integer type);

    /**
     * 获取公告内文描述
     *
     * @param noticeId
     * @return
     */
    @FormUrlEncoded
    @POST("server/searchNotice")
    Flowable<NoticeTxtBean> getNoticeTxt(@Field("noticeId") int noticeId);

    /**
     * 获取基础文案数据
     *
     * @return
     */
    @FormUrlEncoded
    @POST("basic/basicInfo")
    Flowable<BaseWebContentBean> getWebContent(@Field("bi_type") Integer bi_type);

    /**
     * 获取apk新版信息
     *
     * @return
     */
    @POST("public/getVersion")
    Flowable<ApkUploadBean> getVersion();

    /**
     * 获取游戏分享返点
     * @param adcode 市级id
     * @return
     */
    @FormUrlEncoded
    @POST("basic/gameUrl")
    Flowable<GameUrlBean> getGameUrl(@Field("ui_token") String ui_token,
                                     @Field("type")String type,
                                     @Field("adcode") String adcode);

    /**
     * 游戏注册(成功的则直接登录)
     * @param invitationCode 邀请码
     * @param mobile 手机号
     * @return
     */
    @FormUrlEncoded
    @POST("gameRegister")
    Flowable<UserInfoBean> gameRegister(@Field("invitationCode")String invitationCode,
                                        @Field("mobile")String mobile);

    /**
     * 退出登录
     * @return
     */
    @GET("exit")
    Flowable<BaseModel> out();

    /**
     * 获取用户信息
     *
     * @param ui_token 当前登录id
     * @return
     */
    @FormUrlEncoded
    @POST("server/searchUserInfo")
    Flowable<UserInfoBean> userInfo(@Field("ui_token") String ui_token);

    /**
     * 获取地址列表
     *
     * @param ui_token 当前登录id
     * @return
     */
    @FormUrlEncoded
    @POST("address/findAddress")
    Flowable<AddressListBean> userAddress(@Field("ui_token") String ui_token);

    /**
     * 订单列表
     * @param ui_token
     * @param uo_status 订单状态 -1：已取消 0：未付款 1：已付款 2:待发货 3:已发货 4:确认收货 5:售后中 6:已退款 7:已完成 8:已评价 默认0获取所有
     * @param pageNum
     * @return
     */
    @FormUrlEncoded
    @POST("order/getOrderList")
    Flowable<OrderListNewBean> orderList(@Field("ui_token")String ui_token,
                                         @Field("uo_status")String uo_status,
                                         @Field("pageNum")String pageNum);

    /**
     * 订单再次购买
     * @param ui_token
     */
    @FormUrlEncoded
    @POST("order/buyAgain")
    Flowable<BaseModel> buyAgain(@Field("ui_token")String ui_token,
                                 @Field("uoId") String uoId);

    /**
     * 订单详情
     * @param ui_token
     * @param uo_id 订单id
     * @return
     */
    @FormUrlEncoded
    @POST("order/getOrderDetail")
    Flowable<OrderDetailBean> getOrderDetail(@Field("ui_token")String ui_token,
                                             @Field("uo_id")String uo_id);

    /**
     * 更新用户信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("server/modifyUserInfo")
    Flowable<BaseModel> updateUserInfo(@FieldMap Map<String,String> params);

    /**
     * 获取地址信息
     *
     * @param pId 0为地址父id
     * @return
     */
    @FormUrlEncoded
    @POST("basic/getAreas")
    Flowable<AreaSelectBean> treeData(@Field("pId") Integer pId);

    /**
     * 添加地址
     *
     * @param ui_token        当前登录id
     * @param uaName          姓名
     * @param uaPhone         电话
     * @param uaAreaId        地址省市id
     * @param uaAddressDetail 详细地址
     * @param uaDefault       默认地址(0为默认)
     * @return
     */
    @FormUrlEncoded
    @POST("address/addAddress")
    Flowable<BaseModel> addAddress(@Field("ui_token") String ui_token,
                                   @Field("uaName") String uaName,
                                   @Field("uaPhone") String uaPhone,
                                   @Field("uaAreaId") Integer uaAreaId,
                                   @Field("uaAddressDetail") String uaAddressDetail,
                                   @Field("uaDefault") String uaDefault);

    /**
     * 修改用户地址
     *
     * @param ui_token        当前登录id
     * @param uaName          姓名
     * @param uaPhone         电话
     * @param uaAreaId        地址省市id
     * @param uaAddressDetail 详细地址
     * @param uaDefault       默认地址(0为默认)
     * @param uaId            地址id
     * @return
     */
    @FormUrlEncoded
    @POST("address/editAddress")
    Flowable<BaseModel> editAddress(@Field("ui_token") String ui_token,
                                    @Field("uaName") String uaName,
                                    @Field("uaPhone") String uaPhone,
                                    @Field("uaAreaId") String uaAreaId,
                                    @Field("uaAddressDetail") String uaAddressDetail,
                                    @Field("uaDefault") String uaDefault,
                                    @Field("uaId") Integer uaId);

    /**
     * 删除地址
     *
     * @param ui_token 当前登录id
     * @param uaId     地址id
     * @return
     */
    @FormUrlEncoded
    @POST("address/deleteAddress")
    Flowable<BaseModel> deleteAddress(@Field("ui_token") String ui_token,
                                      @Field("uaId") Integer uaId);

    /**
     * 上传多张图片
     *
     * @param map
     * @return
     */
    @Multipart
    @POST("common/upload")
    Flowable<UploadPicBean> uploadFile(@PartMap Map<String, RequestBody> map);

    /**
     * 上传多张图片
     * @param images
     * @return
     */
    @POST("basic/uploadMultipleForApp")
    @Multipart
    Flowable<UploadPicBean> uploadFiles(@Part List<MultipartBody.Part> images);

    /**
     * 修改手机号码
     * @param uiPhone 手机号码
     * @param ui_token
     * @param code 验证码
     * @param uiPassword 登录密码
     * @return
     */
    @FormUrlEncoded
    @POST("server/modifyUserPhone")
    Flowable<BaseModel> changPhoneNum(@Field("uiPhone") String uiPhone,
                                      @Field("ui_token") String ui_token,
                                      @Field("code") String code,
                                      @Field("uiPassword") String uiPassword);

    /**
     * 修改提现密码
     * @param uiPassword 登录密码
     * @param payPassword 支付密码
     * @param ui_token
     * @param payPasswordOther 确认的支付密码
     * @return
     */
    @FormUrlEncoded
    @POST("server/modifyApplyWithdrawPwd")
    Flowable<BaseModel> changeWithdrawPassword(@Field("uiPassword") String uiPassword,
                                               @Field("payPassword") String payPassword,
                                               @Field("ui_token") String ui_token,
                                               @Field("payPasswordOther") String payPasswordOther);

    /**
     * 订单退货原因
     * @return
     */
    @POST("findOrderBackReason")
    Flowable<RefundInfoBean> getBackReason();

    /**
     * 申请售后
     * @param ui_token
     * @param uoId 订单id
     * @param refundType 退款类型 0 dbl提交退款，1商城提交退款 2直播商城提交退款
     * @param refundRemark 退款原因
     * @return
     */
    @FormUrlEncoded
    @POST("server/createRefundInfo")
    Flowable<BaseModel> applyAfterSales(@Field("ui_token")String ui_token,
                                                @Field("uoId")String uoId,
                                                @Field("refundType")String refundType,
                                                @Field("refundRemark")String refundRemark);

    /**
     * 获取退货数据
     * @param ui_token
     * @param uoId 订单id
     * @return
     */
    @FormUrlEncoded
    @POST("server/searchRefundInfo")
    Flowable<RefundDetailBean> refundDetail(@Field("ui_token")String ui_token,
                                            @Field("uoId")String uoId);

    /**
     * 取消退款
     * @param ui_token
     * @param afterSaleId 售后id
     * @return
     */
    @FormUrlEncoded
    @POST("server/removeRefundInfo")
    Flowable<BaseModel> cancelRefundOrder(@Field("ui_token")String ui_token,
                                          @Field("afterSaleId") String afterSaleId);

    /**
     * 查看物流
     * @param ui_token
     * @param uo_id 订单id
     * @return
     */
    @FormUrlEncoded
    @POST("order/getExpressMessage")
    Flowable<ExpressInfoBean> getExpressInfo(@Field("ui_token")String ui_token,
                                             @Field("uo_id") String uo_id);

    /**
     * 物流信息
     * @param ui_token
     * @param num 快递单号
     * @param uo_id 订单id
     * @return
     */
    @FormUrlEncoded
    @POST("service/public/getExpressMessage")
    Flowable<DataStringBean> getExpressMessage(@Field("ui_token")String ui_token,
                                               @Field("num")String num,
                                               @Field("uo_id")String uo_id);

    /**
     * 确认收货
     * @param ui_token
     * @param uo_id
     * @return
     */
    @FormUrlEncoded
    @POST("order/confirmOrder")
    Flowable<BaseModel> confirmOrder(@Field("ui_token")String ui_token,
                                     @Field("uo_id") String uo_id);

    /**
     * 删除订单
     * @param ui_token
     * @param uo_id
     * @return
     */
    @FormUrlEncoded
    @POST("order/cancelOrder")
    Flowable<BaseModel> deleteOrder(@Field("ui_token")String ui_token,
                                    @Field("uo_pre_id")String uo_id);

    /**
     * 催发货
     * @param ui_token
     * @param uo_id
     * @return
     */
    @FormUrlEncoded
    @POST("order/remindOrder")
    Flowable<BaseModel> remindOrder(@Field("ui_token")String ui_token,
                                    @Field("uo_id")String uo_id);

    /**
     * 继续支付(再次下单)
     * @param ui_token
     * @param uo_id
     * @return
     */
    @FormUrlEncoded
    @POST("order/payOrder")
    Flowable<DataStringBean> continuePay(@Field("ui_token")String ui_token,
                                         @Field("uo_id")String uo_id,
                                         @Field("payType")Integer payType);

    /**
     * 获取待评价列表
     * @param ui_token
     * @param pageNum
     * @return
     */
    @FormUrlEncoded
    @POST("order/userEvaluateList")
    Flowable<ToEvaluateBean> getToEvaluateList(@Field("ui_token")String ui_token,
                                               @Field("pageNum")int pageNum);

    /**
     * 添加我的评价
     * @param ui_token
     * @param uog_id
     * @param score
     * @param content
     * @param pictureList
     * @return
     */
    @FormUrlEncoded
    @POST("order/addEvaluate")
    Flowable<BaseModel> addEvaluate(@Field("ui_token")String ui_token,
                                    @Field("uog_id")String uog_id,
                                    @Field("score")int score,
                                    @Field("content")String content,
                                    @Field("pictureList")String pictureList);

    /**
     * 商家评价列表
     * @param ui_token
     * @param sg_id
     * @param pageNum
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("comment/goodsComment")
    Flowable<GoodsCommentListBean> goodsEvaluate(@Field("ui_token")String ui_token,
                                                 @Field("sg_id")String sg_id,
                                                 @Field("pageNum")String pageNum,
                                                 @Field("pageSize")String pageSize);

    /**
     * 订单结算
     * @param ui_token
     * @param ua_id 地址id
     * @param ucdIds 购物车id
     * @param uo_pre_id 订单预订单取消(删除) 传逗号(分离)
     * @param uo_memo 留言
     * @return
     */
    @FormUrlEncoded
    @POST("order/carSettleDetails")
    Flowable<CarSettleDetailBean> getCarSettleDetail(@Field("ui_token")String ui_token,
                                                     @Field("ua_id")Integer ua_id,
                                                     @Field("uo_pre_id")String uo_pre_id,
                                                     @Field("ucdIds")String ucdIds,
                                                     @Field("uo_memo")String uo_memo);

    /**
     * 购物车详情商品列表(购物车下单)
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("order/userPreOrder")
    Flowable<GoodsBuyCarBean> carDetailGoods(@FieldMap Map<String,Object> params);

    /**
     * 购物车下单通用支付(微信支付宝，回购券)
     * @param ua_id 地址id
     * @param ucdIds 购物车id的#分割
     * @param payType 0 微信支付 1支付宝支付 2余额支付 6回购券支付(eg. buyback)
     * @param ui_token
     * @return
     */
    @FormUrlEncoded
    @POST("service/goodsOrder")
    Flowable<DataStringBean> sureOrderCarPay(@Field("ui_token") String ui_token,
                                             @Field("ucdIds") String ucdIds,
                                             @Field("ua_id") Integer ua_id,
                                             @Field("payType") String payType);

    /**
     * 微信支付宝换购商品微信，支付宝支付，回购券，余额换购
     * @param uoeAddressId 地址id
     * @param sgcId 换购商品规格id
     * @param ui_token
     * @param uoeType 订单类型 0：微信 1：支付宝 2：余额 3:回购券
     * @param uoeCount 数量
     * @return
     */
    @FormUrlEncoded
    @POST("server/createExchangeShops")
    Flowable<DataStringBean> addChangeGood2(@Field("uoeAddressId") Integer uoeAddressId,
                                            @Field("sgcId") String sgcId,
                                            @Field("ui_token") String ui_token,
                                            @Field("uoeType") String uoeType,
                                            @Field("uoeCount") String uoeCount);
    /**
     * 换购商品购物车地址和规格列表(添加成功后的返回支付方式)
     * @param ui_token
     * @param uoe_sgc_id 换购商品规格id
     * @param ua_id 地址id
     * @param payType 支付方式
     * @return
     */
    @FormUrlEncoded
    @POST("service/shop/addChangeGood")
    Flowable<DataStringBean> addChangeGood(@Field("ui_token") String ui_token,
                                           @Field("uoe_sgc_id") String uoe_sgc_id,
                                           @Field("ua_id") Integer ua_id,
                                           @Field("payType") String payType);

    /**
     * 分销信息搜索
     * @param ui_token
     * @return
     */
    @FormUrlEncoded
    @POST("server/searchDistributionInfo")
    Flowable<DistributonBean> getDistributionData(@Field("ui_token")String ui_token);

    /**
     * 收益详情
     * @param ui_token
     * @param pageNum 页码
     * @return
     */
    @FormUrlEncoded
    @POST("server/searchProfitDetail")
    Flowable<ProfitDetailBean> getProfitDetail(@Field("ui_token")String ui_token,
                                               @Field("pageNum")int pageNum);

    /**
     * 获取用户积分列表
     * @param ui_token
     * @param curr 当前页数
     * @param uimcMode 积分类型 1：充值，2：获取，3：消费 当查询传 0
     * @return
     */
    @FormUrlEncoded
    @POST("server/searchIntegralList")
    Flowable<IntegralListBean> myintegral(@Field("ui_token")String ui_token,
                                          @Field("pageNum")int curr,
                                          @Field("uimcMode")String uimcMode,
                                          @Field("uimcType")String uimcType);

    /**
     * 鉴权信息
     * @return
     */
    @POST("public/getPhoto")
    Flowable<GetQualification> getPhoto();

    /**
     * 获取回购券價值
     * @return
     */
    @POST("buyback/couponValue")
    Flowable<BuyBackValueBean> getBuyBackValue();

    /**
     * 回购券购买
     * @param ui_token
     * @param buyBackNum 回购券数量
     * @return
     */
    @FormUrlEncoded
    @POST("buyback/buyBackCoupon")
    Flowable<BaseModel> addbuyback(@Field("ui_token")String ui_token,
                                   @Field("buyBackNum")int buyBackNum);

    /**
     * 获取数据(假数据)
     * @param start
     * @param count
     * @return
     */
    @POST("v2/movie/top250")
    Flowable<FalseDataBean> getFalseData(@Query("start") int start,
                                         @Query("count") int count);

    /**
     * 游戏兑换弹框扣款值
     * @param ui_token
     * @param sgcId 商品id
     * @param uoeCount 数量
     * @return
     */
    @FormUrlEncoded
    @POST("server/searchExchangeShopsInfo")
    Flowable<UserChangeGoodInfoBean> userChangeGoodInfo(@Field("ui_token")String ui_token,
                                                        @Field("sgcId")String sgcId,
                                                        @Field("uoeCount")String uoeCount);

    /**
     * 兑换商品运费(更换地址后)
     * @param ui_token
     * @param uoeCount 数量
     * @param sgcId 商品规格id
     * @param uoeAddressId 地址id
     * @return
     */
    @FormUrlEncoded
    @POST("server/searchExchangeFreight")
    Flowable<FindfrieghtBean> getFrieght(@Field("ui_token")String ui_token,
                                         @Field("uoeCount")String uoeCount,
                                         @Field("sgcId")String sgcId,
                                         @Field("uoeAddressId")String uoeAddressId);

    /**
     * 获取游戏兑换结果
     * @param ui_token
     * @param uoeAddressId 地址id
     * @param sgcId 规格id
     * @param uoeType 兑换类型 0:微信 1:支付宝 2:余额支付 3:回购券
     * @param uoeCount 数量
     * @param uoeId 账单id
     * @return
     */
    @FormUrlEncoded
    @POST("server/createExchangeShops")
    Flowable<DataStringBean> gameExchangePay(@Field("ui_token")String ui_token,
                                             @Field("uoeAddressId")String uoeAddressId,
                                             @Field("sgcId")String sgcId,
                                             @Field("uoeType")String uoeType,
                                             @Field("uoeCount")String uoeCount,
                                             @Field("uoeId")String uoeId);

    /**
     * 换货
     * @param ui_token
     * @param oe_id 订单id
     * @return
     */
    @FormUrlEncoded
    @POST("server/modifyChangesGoodsState")
    Flowable<BaseModel> getGoodsState(@Field("ui_token")String ui_token,
                                      @Field("uoeId")String oe_id);

    /**
     * 微信接口
     * @param ui_token
     * @param wxPic 头像路径
     * @param type 类型 1：名称 2：头像
     * @return
     */
    @FormUrlEncoded
    @POST("withdraw/settingWXPic")
    Flowable<BaseModel> getWXPic(@Field("ui_token")String ui_token,
                                 @Field("wxPic")String wxPic,
                                 @Field("type")String type);

    /**
     * 微信鉴权获取
     * @param ui_token
     * @return
     */
    @FormUrlEncoded
    @POST("server/searchUnionIdRepeat")
    Flowable<WXBindBean> wxIsReapet(@Field("ui_token") String ui_token,
                                    @Field("code")String code);

    /**
     * 微信授权绑定
     * @param ui_token
     * @param wxunionId 微信唯一标识
     * @return
     */
    @FormUrlEncoded
    @POST("server/doUnionId")
    Flowable<BaseModel> wxBind(@Field("ui_token")String ui_token,
                               @Field("uiWxUnionId")String wxunionId,
                               @Field("openId") String openId);

    /**
     * 支付宝鉴权(供app唯一标识使用)
     * @param ui_token
     * @return
     */
    @FormUrlEncoded
    @POST("server/zfbAuthorization")
    Flowable<BaseModel> getAliAuth(@Field("ui_token") String ui_token,
                                   @Field("auth_code")String auth_code);

    /**
     * 微信授权(供app唯一标识使用)
     * @param ui_token
     * @return
     */
    @FormUrlEncoded
    @POST("server/wxAuthorization")
    Flowable<BaseModel> getWXAuth(@Field("ui_token") String ui_token,
                                   @Field("auth_code")String auth_code);

    /**
     * 用户提现加额
     * @param ui_token
     * @param payPassword
     * @param wiMoney 提现额
     * @param type 0：支付宝 1：微信 2：银行卡
     * @return
     */
    @FormUrlEncoded
    @POST("withdraw/applyWithdrawForWx")
    Flowable<BaseModel> getWithdrawWX(@Field("ui_token") String ui_token,
                                      @Field("payPassword") String payPassword,
                                      @Field("wiMoney") String wiMoney,
                                      @Field("type") String type);

    /**
     * 改变提现方式(微信接口)
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("service/public/updateWithdrawMethod")
    Flowable<BaseModel> updateWithdrawMethod(@FieldMap Map<String,Object> map);

    /**
     * 获取用户提现方式信息
     * @param ui_token
     * @return
     */
    @FormUrlEncoded
    @POST("server/searchWithdrawIdInfo")
    Flowable<WithdrawBean> getWithdrawMethod(@Field("ui_token") String ui_token);

    /**
     * 查找分销java接口
     * @param ui_token
     * @return
     */
    @FormUrlEncoded
    @POST("service/apiuserrelation/relationinfo")
    Flowable<InvitationListBean> relationinfo(@Field("ui_token")String ui_token);

    /**
     * 邀请好友
     * @param ui_token
     * @param type 0:get 1:undoubled
     * @param pageNum 页码
     * @return
     */
    @FormUrlEncoded
    @POST("server/searchCustomerInfo")
    Flowable<InvitedUserBean> getInvitedUserList(@Field("ui_token")String ui_token,
                                                 @Field("type")String type,
                                                 @Field("pageNum")int pageNum);

    /**
     * 基础分类列表
     * @param bi_type
     * @return
     */
    @FormUrlEncoded
    @POST("ApiBasicInfo/typeinfo")
    Flowable<BasicInfoBean> typeinfo(@Field("bi_type") int bi_type);

    /**
     * 返点信息列表
     * @param ui_token
     * @param curr
     * @param uimc_mode
     * @return
     */
    @FormUrlEncoded
    @POST("service/usermoneychange/mySurplus")
    Flowable<MoneyListBean> mySurplus(@Field("ui_token")String ui_token,
                                      @Field("curr")String curr,
                                      @Field("uimc_mode")int uimc_mode);

    /**
     * 退货物流信息列表
     * @param ui_token
     * @param pageNum 页码
     * @return
     */
    @FormUrlEncoded
    @POST("server/searchRefundList")
    Flowable<OrderBackListBean> orderBackList(@Field("ui_token")String ui_token,
                                              @Field("pageNum")int pageNum);

    /**
     * 回购订单列表
     * @param ui_token
     * @param curr 暂填空
     * @return
     */
    @FormUrlEncoded
    @POST("service/userbuyback/listinfo")
    Flowable<BackBuyListBean> listinfo(@Field("ui_token")String ui_token,
                                       @Field("curr")String curr);

    /**
     * 申请退货
     * @param ui_token
     * @param uo_id	 售后表id
     * @param uogId	 订单商品关联表id
     * @param uogBackDetail	退货原因 字典
     * @param uogBackReason	退货原因 字典
     * @return
     */
    @FormUrlEncoded
    @POST("service/usergoods/wantdrawback")
    Flowable<BaseModel> wantdrawback(@Field("ui_token")String ui_token,
                                     @Field("uo_id")String uo_id,
                                     @Field("uog_id")String uogId,
                                     @Field("uog_back_detail")String uogBackDetail,
                                     @Field("uog_backReason")String uogBackReason);

    /**
     * 提交评价
     * @param ui_token
     * @param evaluationData	json类型的List数据
     * @return
     */
    @FormUrlEncoded
    @POST("service/usergoods/addusergoods")
    Flowable<BaseModel> addusergoods(@Field("ui_token")String ui_token,
                                     @Field("commentList")List<EvaluateBean.EvaluateUploadBean> evaluationData);

    /**
     * 订单评价列表
     * @param ui_token
     * @param curr 页数
     * @return
     */
    @FormUrlEncoded
    @POST("service/usergoods/listinfo")
    Flowable<EvaluateListBean> orderEvaluation(@Field("ui_token")String ui_token,
                                             @Field("curr")String curr);

    /**
     * 兑换订单
     * @param ui_token
     * @param curr 页数
     * @return
     */
    @FormUrlEncoded
    @POST("server/searchExchangeShopsOrder")
    Flowable<ExchangeListBean> usergoodschangeinfo(@Field("ui_token")String ui_token,
                                                   @Field("curr")String curr);

    /**
     * 微信授权登录
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("wxAppLoginRedirect")
    Flowable<UserInfoBean> wxAppLoginRedirect(@Field("code")String code);

}
