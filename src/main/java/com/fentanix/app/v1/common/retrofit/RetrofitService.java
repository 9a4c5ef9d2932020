/*
 * Declares the HTTP endpoints that Retrofit implements. A raw file download and a short-URL lookup
 * return Call, and the museum, mall, points mall, collection, coupon and message endpoints return
 * RxJava Observables. Every Observable endpoint takes its request headers as a map on each call.
 * Many list endpoints page with a cursor made of the last item's id and time. Paths that begin
 * with a slash resolve against the root of the base URL, and when the service is created through
 * BaseApiImpl, bodies are encoded and decoded by its lenient Gson converter.
 */
package com.fentanix.app.v1.common.retrofit;

import com.fentanix.app.common.base.TTBaseModel;
import com.fentanix.app.messagepage.model.InformModel;
import com.fentanix.app.v1.common.model.ShortUrlModel;
import com.fentanix.app.v1.common.rx.BaseRxResponse;
import com.fentanix.app.v1.discover.model.DiscoverModel;
import com.fentanix.app.v1.home.model.HomeColumnModel;
import com.fentanix.app.v1.lottery.model.CouponModel;
import com.fentanix.app.v1.mall.model.BuyAgainModel;
import com.fentanix.app.v1.mall.model.MallEvaluatateResp;
import com.fentanix.app.v1.mall.model.MallEvaluateModel;
import com.fentanix.app.v1.mall.model.MallModel;
import com.fentanix.app.v1.mall.model.MallProductItemModel;
import com.fentanix.app.v1.mall.model.MallSecondTabModel;
import com.fentanix.app.v1.mall.model.PayChannelWrapModel;
import com.fentanix.app.v1.mall.model.PayRecomWrapModel;
import com.fentanix.app.v1.mall.model.PointClassifyModel;
import com.fentanix.app.v1.mall.model.PointPayRecomWrapModel;
import com.fentanix.app.v1.museum.model.MuseExhItemModel;
import com.fentanix.app.v1.museum.model.MuseumCollectProModel;
import com.fentanix.app.v1.museum.model.MuseumExihibitionModel;
import com.fentanix.app.v1.museum.model.MuseumIndexModel;
import com.fentanix.app.v1.museum.model.MuseumModel;
import com.fentanix.app.v1.museum.model.MuseumRelateNewsModel;
import com.fentanix.app.v1.personal.adapter.FaveInfoModel;
import com.fentanix.app.v1.personal.model.HadEvalResp;
import com.fentanix.app.v1.personal.model.PublishEvalModel;
import com.fentanix.app.v1.personal.model.PublishEvalResultModel;
import com.fentanix.app.v1.personal.model.WaitEvalModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit's create builds the implementation at runtime. The Observable returns need the RxJava2
 * adapter factory that BaseApiImpl registers, while the Call returns use Retrofit's built-in
 * adapter.
 */
public interface RetrofitService {

    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * This call also takes a full URL, and the JSON array it returns is parsed into a list of
     * ShortUrlModel.
     */
    @GET
    Call<List<ShortUrlModel>> getShortUrl(@Url String fileUrl);

    /**
     * The map entries are sent as headers on this request only; the client built in BaseApiImpl
     * adds none of its own.
     */
    @GET("/act/index")
    Observable<BaseRxResponse<DiscoverModel>> getActIndex(@HeaderMap Map<String, String> headerParam);

    /**
     * ld and lt are primitive longs, so they are always sent; a caller passing zeros produces
     * ld=0&lt=0.
     */
    @GET("/collection/video")
    Observable<BaseRxResponse<List<HomeColumnModel>>> getCollectionVideos(@HeaderMap Map<String, String> headerParam,
                @Query("ld") long lastId,
                @Query("lt") long lastTime);

    /**
     * Pages the same DiscoverModel as getActIndex, keyed only by the last time.
     */
    @GET("/act/index/page")
    Observable<BaseRxResponse<DiscoverModel>> getActIndexPage(@HeaderMap Map<String, String> headerParam, @Query("lt") long lastTime);

    /**
     * On the wire these cursors are named lastId and lastTime, not the ld and lt used by the other
     * paged endpoints in this interface.
     */
    @GET("/mall/been/evaluation")
    Observable<BaseRxResponse<HadEvalResp>> getHadEvaluations(@HeaderMap Map<String, String> headerParam,
                                                              @Query("lastId") long lastId,
                                                              @Query("lastTime") long lastTime);

    /**
     * evalId is written into the path as a decimal, so 42 gives
     * /mall/product/evaluation/42/detail.
     */
    @GET("/mall/product/evaluation/{evalId}/detail")
    Observable<BaseRxResponse<MallEvaluateModel>> getMallEvaluationDetail(@HeaderMap Map<String, String> headerParam,
                                                              @Path("evalId") long evalId);

    /**
     * Uses the same lastId and lastTime names as getHadEvaluations, with a WaitEvalModel result.
     */
    @GET("/mall/wait/evaluation")
    Observable<BaseRxResponse<WaitEvalModel>> getWaitEvaluations(@HeaderMap Map<String, String> headerParam,
                                                                 @Query("lastId") long lastId,
                                                                 @Query("lastTime") long lastTime);

    /**
     * spuId is a String, so a null value is left out of the query, whereas the long cursor values
     * are always present.
     */
    @GET("/mall/product/evaluation")
    Observable<BaseRxResponse<MallEvaluatateResp>> getMallEvaluations(@HeaderMap Map<String, String> headerParam,
                                                                 @Query("lastId") long lastId,
                                                                 @Query("lastTime") long lastTime,
                                                                 @Query("spuId") String spuId);

    /**
     * Takes the same parameters as getMallEvaluations and returns the same model, at the img path.
     */
    @GET("/mall/product/img/evaluation")
    Observable<BaseRxResponse<MallEvaluatateResp>> getMallImageEvaluations(@HeaderMap Map<String, String> headerParam,
                                                                      @Query("lastId") long lastId,
                                                                      @Query("lastTime") long lastTime,
                                                                      @Query("spuId") String spuId);

    /**
     * The PublishEvalModel is serialized to a JSON request body by the Gson converter.
     */
    @POST("/mall/submit/evaluation")
    Observable<BaseRxResponse<PublishEvalResultModel>> submitEvaluation(@HeaderMap Map<String, String> headerParam,
                                                                        @Body PublishEvalModel body);

    /**
     * The whole list is sent as one JSON array body.
     */
    @POST("/mall/evaluation/buy/again")
    Observable<BaseRxResponse<TTBaseModel>> buyAgain(@HeaderMap Map<String, String> headerParam,
                                                                        @Body List<BuyAgainModel> buyAgainList);

    /**
     * Scoped by museumId, then paged with ld and lt.
     */
    @GET("/museum/relevant/news")
    Observable<BaseRxResponse<List<MuseumRelateNewsModel>>> getMuseumRelatedNews(@HeaderMap Map<String, String> headerParam,
                                                                                 @Query("museumId") long museumId,
                                                                                 @Query("ld") long lastId,
                                                                                 @Query("lt") long lastTime);

    /**
     * Takes no cursor; getMuseumExhibitionPage returns the same model type and adds ld and lt.
     */
    @GET("/museum/exhibition")
    Observable<BaseRxResponse<MuseumExihibitionModel>> getMuseumExhibition(@HeaderMap Map<String, String> headerParam);

    /**
     * exhibitionId goes in the query string, yet the result is a MuseumModel, the same type the
     * museum detail calls return.
     */
    @GET("/museum/exhibition/detail")
    Observable<BaseRxResponse<MuseumModel>> getMuseumExhibitionDetail(@HeaderMap Map<String, String> headerParam, @Query("exhibitionId") long exhibitionId);

    /**
     * Uses the same museum-scoped cursor parameters as getMuseumRelatedNews.
     */
    @GET("/museum/new/exhibition")
    Observable<BaseRxResponse<List<MuseExhItemModel>>> getNewMuseumExhibitions(@HeaderMap Map<String, String> headerParam,
                                                                               @Query("museumId") long museumId,
                                                                               @Query("ld") long lastId,
                                                                               @Query("lt") long lastTime);

    /**
     * Takes no cursor; getMuseumIndexPage returns the same MuseumIndexModel and adds ld and lt.
     */
    @GET("/museum/index")
    Observable<BaseRxResponse<MuseumIndexModel>> getMuseumIndex(@HeaderMap Map<String, String> headerParam);


    /**
     * A museum-scoped list paged with ld and lt.
     */
    @GET("/museum/collection")
    Observable<BaseRxResponse<List<MuseumCollectProModel>>> getMuseumCollections(@HeaderMap Map<String, String> headerParam,
                                                                                 @Query("museumId") long museumId,
                                                                                 @Query("ld") long lastId,
                                                                                 @Query("lt") long lastTime);

    /**
     * Takes ld and lt, which getMuseumIndex does not send.
     */
    @GET("/museum/index/page")
    Observable<BaseRxResponse<MuseumIndexModel>> getMuseumIndexPage(@HeaderMap Map<String, String> headerParam,
                                                                    @Query("ld") long lastId,
                                                                    @Query("lt") long lastTime);

    /**
     * Takes ld and lt, which getMuseumExhibition does not send.
     */
    @GET("/museum/exhibition/page")
    Observable<BaseRxResponse<MuseumExihibitionModel>> getMuseumExhibitionPage(@HeaderMap Map<String, String> headerParam,
                                                                    @Query("ld") long lastId,
                                                                    @Query("lt") long lastTime);

    /**
     * Returns the whole classify list with no paging parameters.
     */
    @GET("/mall/classify")
    Observable<BaseRxResponse<List<MallModel>>> getMallClassify(@HeaderMap Map<String, String> headerParam);

    /**
     * classifyId becomes part of the path, so 7 gives /mall/7/seeds.
     */
    @GET("/mall/{classifyId}/seeds")
    Observable<BaseRxResponse<List<MallSecondTabModel>>> getMallSecondTabs(@HeaderMap Map<String, String> headerParam,
                                                                          @Path("classifyId") long classifyId);

    /**
     * Carries several cursor fields at once: ld and lt, lsc, and lp with lpt. The primitive ones
     * are always sent, while classify, by and lp drop out of the query when null.
     */
    @GET("/mall/{classifyId}/products")
    Observable<BaseRxResponse<List<MallProductItemModel>>> getMallProducts(@HeaderMap Map<String, String> headerParam,
                                                                           @Path("classifyId") long classifyId,
                                                                           @Query("classify") String seedSpuId,
                                                                           @Query("ld") long lastId,
                                                                           @Query("lt") long lastTime,
                                                                           @Query("by") String by,
                                                                           @Query("lsc") int lastSaleCount,
                                                                           @Query("lp") String lastPrice,
                                                                           @Query("lpt") long lastPriceId);

    /**
     * The /collection lists here share the ld and lt cursor and differ only in path and item type.
     */
    @GET("/collection/information")
    Observable<BaseRxResponse<List<FaveInfoModel>>> getCollectionInformation(@HeaderMap Map<String, String> headerParam,
                                                                             @Query("ld") long lastId,
                                                                             @Query("lt") long lastTime);

    @GET("/collection/museum")
    Observable<BaseRxResponse<List<MuseumModel>>> getCollectionMuseums(@HeaderMap Map<String, String> headerParam,
                                                                       @Query("ld") long lastId,
                                                                       @Query("lt") long lastTime);

    @GET("/collection/exhibition")
    Observable<BaseRxResponse<List<MuseExhItemModel>>> getCollectionExhibitions(@HeaderMap Map<String, String> headerParam,
                                                                       @Query("ld") long lastId,
                                                                       @Query("lt") long lastTime);

    /**
     * Returns the same item type as getMuseumCollections, without a museumId.
     */
    @GET("/collection/hold")
    Observable<BaseRxResponse<List<MuseumCollectProModel>>> getHoldCollections(@HeaderMap Map<String, String> headerParam,
                                                                       @Query("ld") long lastId,
                                                                       @Query("lt") long lastTime);

    /**
     * Keyed by museumId; getMuseumHoldDetail returns the same MuseumModel, keyed by holdId.
     */
    @GET("/museum/detail")
    Observable<BaseRxResponse<MuseumModel>> getMuseumDetail(@HeaderMap Map<String, String> headerParam, @Query("museumId") long museumId);

    @GET("/museum/hold/detail")
    Observable<BaseRxResponse<MuseumModel>> getMuseumHoldDetail(@HeaderMap Map<String, String> headerParam, @Query("holdId") long holdId);

    /**
     * Here classifyId is a String query value, not a path part as in getPointMallSecondTabs, so a
     * null value is omitted.
     */
    @GET("/pointMall/classify")
    Observable<BaseRxResponse<PointClassifyModel>> getPointClassify(@HeaderMap Map<String, String> headerParam,
                                                                          @Query("ld") long lastId,
                                                                          @Query("lt") long lastTime,
                                                                          @Query("classifyId") String classifyId);

    /**
     * The long classifyId fills the path, as in getMallSecondTabs.
     */
    @GET("/pointMall/{classifyId}/seeds")
    Observable<BaseRxResponse<List<MallSecondTabModel>>> getPointMallSecondTabs(@HeaderMap Map<String, String> headerParam,
                                                                       @Path("classifyId") long classifyId);

    /**
     * saleId fills the path, and the list is paged with ld and lt.
     */
    @GET("/mall/sale/{saleId}/act")
    Observable<BaseRxResponse<List<MallProductItemModel>>> getSaleActProducts(@HeaderMap Map<String, String> headerParam,
                                                                              @Path("saleId") long saleId,
                                                                              @Query("ld") long lastId,
                                                                              @Query("lt") long lastTime);

    /**
     * A POST that carries all its data in the query string and sends no body; an int and a long
     * are always present, while a null op is omitted.
     */
    @POST("/collection/operation")
    Observable<BaseRxResponse<Object>> postCollectionOperation(@HeaderMap Map<String, String> headerParam,
                                                               @Query("category") int category, //收藏类别
                                                               @Query("objectId") long objectId, //收藏的id
                                                               @Query("op") String op); //操作

    /**
     * channel is an int query value, so it is always sent.
     */
    @GET("/mall/pay/success/guide")
    Observable<BaseRxResponse<PayChannelWrapModel>> getPayGuide(@HeaderMap Map<String, String> headerParam,
                                          @Query("channel") int channel);

    /**
     * Uses the same ld and lt cursor as the points variant below, which differs only in path and
     * result model.
     */
    @GET("/mall/pay/success/recommend")
    Observable<BaseRxResponse<PayRecomWrapModel>> getPayRecommend(@HeaderMap Map<String, String> headerParam,
                                                @Query("ld") long lastId,
                                                @Query("lt") long lastTime);

    @GET("/pointMall/pay/success/recommend")
    Observable<BaseRxResponse<PointPayRecomWrapModel>> getPointPayRecommend(@HeaderMap Map<String, String> headerParam,
                                                              @Query("ld") long lastId,
                                                              @Query("lt") long lastTime);

    /**
     * Neither coupon call pages; each returns one whole list.
     */
    @GET("/user/effective/coupons")
    Observable<BaseRxResponse<List<CouponModel>>> getEffectiveCoupons(@HeaderMap Map<String, String> headerParam);

    @GET("/user/invalid/coupons")
    Observable<BaseRxResponse<List<CouponModel>>> getInvalidCoupons(@HeaderMap Map<String, String> headerParam);

    /**
     * Message list paged with ld and lt.
     */
    @GET("/message/evaluations")
    Observable<BaseRxResponse<List<InformModel>>> getMessageEvaluations(@HeaderMap Map<String, String> headerParam,
                                                                        @Query("ld") long lastId,
                                                                        @Query("lt") long lastTime);
}
