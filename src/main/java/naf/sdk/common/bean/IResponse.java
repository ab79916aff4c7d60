/*
 * Contract for a server reply: code, message and the two-string data block. BaseResultInfo
 * implements it.
 */
package naf.sdk.common.bean;

/**
 * 服务返回
 */
public interface IResponse {

    void setCode(int code);

    int getCode();

    String getMsg();

    void setMsg(String msg);

    BaseResultInfo.CipherText getData();

    void setData(BaseResultInfo.CipherText cipherText);
}
