package com.cnjiang.baselib.api.bean;

/**
 * The server envelope {code, message, data}. apiName is not sent by the server: the observers set
 * it from the request's tag so that one callback can tell the requests apart.
 */
public class BaseResponse {

    private int code;
    private String message;
    private Object data;
    private transient String apiName;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", apiName='" + apiName + '\'' +
                '}';
    }
}
