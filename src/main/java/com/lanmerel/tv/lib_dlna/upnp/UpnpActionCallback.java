/*
 * Adapts jUPnP's action callback to a map-based result: the control point calls success or failure
 * once the action completes, and success flattens the invocation's output arguments into a
 * name-keyed map before handing it on. Subclasses call setInput while they are being constructed,
 * before the callback is executed, because the invocation is what gets sent.
 */
package com.lanmerel.tv.lib_dlna.upnp;

import java.util.HashMap;
import java.util.Map;

import org.jupnp.controlpoint.ActionCallback;
import org.jupnp.model.action.ActionArgumentValue;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.types.InvalidValueException;

/**
 * 所有 UPnP 动作的基类: 子类在构造时设置输入参数, 结果以 "输出参数名 -> 值" 的 Map 交给 onSuccess
 * (值已按参数类型转换, 例如 boolean 参数为 Boolean). 回调在 UPnP 线程上执行.
 */
public abstract class UpnpActionCallback extends ActionCallback {

    protected UpnpActionCallback(ActionInvocation actionInvocation) {
        super(actionInvocation);
    }

    protected void setInput(String argumentName, Object value) throws InvalidValueException {
        getActionInvocation().setInput(argumentName, value);
    }

    @Override
    public void success(ActionInvocation invocation) {
        Map<String, Object> outputs = new HashMap<>();
        // An action with no output arguments reaches onSuccess with an empty map, not null.
        for (Object o : invocation.getOutput()) {
            ActionArgumentValue value = (ActionArgumentValue) o;
            outputs.put(value.getArgument().getName(), value.getValue());
        }
        onSuccess(invocation, outputs);
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
        // Passed through unchanged; UpnpServiceBiz.execute also calls this with a null operation
        // when no service is bound, so onFailure must accept null there.
        onFailure(invocation, operation, defaultMsg);
    }

    public abstract void onSuccess(ActionInvocation invocation, Map<String, Object> outputs);

    public abstract void onFailure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg);
}
