/*
 * Builds dynamic proxies that implement one interface and forward every call to a held framework
 * object through Delegate. wrap creates the proxy. Delegate.invoke handles equals by identity,
 * maps one method to its framework counterpart, forwards the rest by reflection and swaps the
 * wrapped object for the proxy in results.
 */
package app.labyrinth;

import android.view.ActionProvider;
import android.view.MenuItem;
import android.view.SubMenu;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Wraps framework menu items and sub-menus. A wrapper hands every call on to the framework object it holds;
 * a call that returns that object returns the wrapper instead.
 */
final class MenuWrapperFactory {
    private MenuWrapperFactory() {
    }

    static SupportMenuItem wrapMenuItem(MenuItem frameworkItem) {
        return wrap(SupportMenuItem.class, frameworkItem);
    }

    static SubMenu wrapSubMenu(SubMenu frameworkSubMenu) {
        return wrap(SubMenu.class, frameworkSubMenu);
    }

    private static <T> T wrap(Class<T> type, Object frameworkObject) {
        // The proxy implements only the given interface and is made with that interface's class
        // loader.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                new Delegate(frameworkObject)));
    }

    private static class Delegate extends WrappedObject<Object> implements InvocationHandler {
        Delegate(Object object) {
            super(object);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getName().equals("equals")) {
                // Equality is by identity, so two wrappers of the same framework item are unequal;
                // hashCode and toString still reach the wrapped object.
                return proxy == args[0];
            }
            if (method.getName().equals("setSupportActionProvider")) {
                // The call is redirected to the framework's setActionProvider with the same
                // arguments.
                method = MenuItem.class.getMethod("setActionProvider", ActionProvider.class);
            }
            try {
                Object result = method.invoke(this.wrappedObject, args);
                // A setter that returns the framework object for chaining returns the proxy
                // instead, so a chain stays on the wrapper.
                return result == this.wrappedObject ? proxy : result;
            } catch (InvocationTargetException e) {
                // Reflection wraps exceptions thrown by the target; rethrowing the cause gives
                // callers the original exception.
                throw e.getCause();
            }
        }
    }
}
