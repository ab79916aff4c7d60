/*
 * Reply holding one SpreadLink made of link, type, game_version and content strings. Gson fills
 * it, and SpreadLink.toJson writes those strings back out under the same keys.
 */
package naf.sdk.common.bean;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

import lombok.Getter;

@Getter
public class SpreadData extends BaseResultInfo {
    @SerializedName("spread")
    private SpreadLink spread;

    public void setSpread(SpreadLink spread) {
        this.spread = spread;
    }

    @Override
    public String toString() {
        // SpreadLink has no toString of its own, so this prints the object's default identity
        // text; toJson shows its fields.
        return "SpreadData{spread='" + spread + "'}";
    }

    /**
     * Inner, non-static class with only a four-argument constructor, so each link belongs to an
     * enclosing SpreadData.
     */
    public class SpreadLink {

        @SerializedName("link")
        private String link;
        @SerializedName("type")
        private String type;
        @SerializedName("game_version")
        private String gameVersion;
        @SerializedName("content")
        private String content;


        public SpreadLink(String link, String type, String gameVersion, String content) {
            this.link = link;
            this.type = type;
            this.gameVersion = gameVersion;
            this.content = content;
        }

        /**
         * Returns the link field. It is the only getter, so toJson is the shown way to read type,
         * game_version and content.
         */
        public String getUrl() {
            return link;
        }

        /**
         * A null field is left out, because org.json put removes the key when given null. A
         * JSONException is only printed, and the partial object is still serialized.
         */
        public String toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("link", link);
                json.put("type", type);
                json.put("game_version", gameVersion);
                json.put("content", content);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json.toString();
        }
    }
}
