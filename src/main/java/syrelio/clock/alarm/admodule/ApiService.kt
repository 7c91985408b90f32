/*
 * Retrofit interface that fetches ConfigJson from a full URL passed per call.
 */
package syrelio.clock.alarm.admodule

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface ApiService {
    @GET
    fun getConfig(@Url url: String): Call<ConfigJson>
}
