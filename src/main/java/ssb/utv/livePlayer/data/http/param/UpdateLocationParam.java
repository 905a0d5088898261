package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

/**
 * The user's city and position; a null lat or lng is left out of the JSON.
 */
public class UpdateLocationParam {
    @SerializedName("city")
    public String city;
    @SerializedName("lat")
    public Double lat;
    @SerializedName("lng")
    public Double lng;

    public UpdateLocationParam(String city, Double lat, Double lng) {
        this.city = city;
        this.lat = lat;
        this.lng = lng;
    }
}
