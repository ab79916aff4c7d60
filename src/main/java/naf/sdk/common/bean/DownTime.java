/*
 * Gson bean for a downtime notice. The start and end times are kept as raw strings and the content
 * as text, and Lombok supplies every getter and setter.
 */
package naf.sdk.common.bean;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

/**
 * 下线
 */
@Getter
@Setter
public class DownTime {

    @SerializedName("start_time")
    private String startTime;
    @SerializedName("end_time")
    private String endTime;
    @SerializedName("content")
    private String content;

    /**
     * Prints the fields under their JSON key names rather than their camel-case field names.
     */
    @Override
    public String toString() {
        return "DownTime [start_time=" + startTime + ", end_time=" + endTime + ", content=" + content + "]";
    }

}
