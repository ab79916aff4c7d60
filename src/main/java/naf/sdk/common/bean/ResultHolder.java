/*
 * Deprecated holder that keeps one value and reads its own type argument through reflection.
 */
package naf.sdk.common.bean;

import java.lang.reflect.ParameterizedType;

import lombok.Setter;

@Deprecated
@Setter
public abstract class ResultHolder<Result> {

    Result value;

    public Result getValue() {
        return value;
    }

    /**
     * Needs a subclass that names a concrete type; for example, new ResultHolder<String>(){}
     * yields String.class. A raw subclass or a type-variable argument makes a cast throw
     * ClassCastException.
     */
    public Class getResultClass() {
        return (Class) ((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

}
