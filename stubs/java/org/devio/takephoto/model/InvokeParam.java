// Stand-in for TakePhoto 4.x (org.devio.takephoto, not served): only the members this app calls.
package org.devio.takephoto.model;

import java.lang.reflect.Method;

/**
 * A take action held back until its permissions are answered: the TakePhoto object it was
 * meant for, the method and its arguments.
 */
public class InvokeParam {

    private final Object target;
    private final Method method;
    private final Object[] args;

    public InvokeParam(Object target, Method method, Object[] args) {
        this.target = target;
        this.method = method;
        this.args = args;
    }

    public Object getTarget() {
        return target;
    }

    public Method getMethod() {
        return method;
    }

    public Object[] getArgs() {
        return args;
    }
}
