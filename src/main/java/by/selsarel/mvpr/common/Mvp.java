/*
 * Runtime annotation for types that names a presenter class, a view class and a router class, with
 * the router falling back to BaseRouter when omitted. Each member is a Class bounded by a base
 * type, so only subclasses of IBaseRxPresenter, BaseAlertView and BaseRouter compile there.
 */
package by.selsarel.mvpr.common;

import by.selsarel.mvpr.mvp.presenter.ui.BaseRouter;
import by.selsarel.mvpr.mvp.presenter.ui.IBaseRxPresenter;
import by.selsarel.mvpr.mvp.presenter.ui.callbacks.BaseAlertView;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Mvp{
    Class<? extends IBaseRxPresenter> presenter();

    Class<? extends BaseAlertView> view();

    Class<? extends BaseRouter> router() default BaseRouter.class;
}
