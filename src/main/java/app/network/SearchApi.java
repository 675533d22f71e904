/*
 * Declares four Retrofit form-encoded POST calls, each sending its single String argument as the
 * send_data field and returning the raw response body undecoded.
 */
package app.network;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Each relative path resolves against the base URL of the Retrofit instance that creates this
 * interface.
 */
public interface SearchApi {

    @FormUrlEncoded
    @POST("getSearch/")
    Call<ResponseBody> search(@Field("send_data") String key);

    @FormUrlEncoded
    @POST("getCatData/")
    Call<ResponseBody> getCategory(@Field("send_data") String key);

    @FormUrlEncoded
    @POST("GetDetail/")
    Call<ResponseBody> getDetail(@Field("send_data") String key);

    @FormUrlEncoded
    @POST("Getstream/")
    Call<ResponseBody> getStream(@Field("send_data") String key);
}
