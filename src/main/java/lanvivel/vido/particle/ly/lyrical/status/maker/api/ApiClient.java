/*
 * Builds one Retrofit service on first use and returns that same instance to every caller. Both
 * endpoints send a JSON object as the POST body, and Gson maps each reply onto the model classes.
 */
package lanvivel.vido.particle.ly.lyrical.status.maker.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import lanvivel.vido.particle.ly.lyrical.status.maker.model.CategoryResponse;
import lanvivel.vido.particle.ly.lyrical.status.maker.model.VideoResponse;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class ApiClient {

    /** The server's address, ending in "/": the system property that the start and the tests set. */
    public static final String BASE_URL_PROPERTY = "videomaker.api.url";

    private static ApiService service;

    public interface ApiService {
        @POST("categories")
        Call<CategoryResponse> fetchCategories(@Body JsonObject body);

        @POST("videos")
        Call<VideoResponse> fetchVideos(@Body JsonObject body);
    }

    public static ApiService getService() {
        // The base URL is read only here, so the property must be set before the first getService
        // call; later changes to it are not seen.
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(System.getProperty(BASE_URL_PROPERTY))
                    .addConverterFactory(GsonConverterFactory.create())
                    // Replies reach the callbacks on the main thread, which the views need.
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }
}
