package by.selsarel.mvpr.mvp.presenter.service;

/**
 * The interface Base service router.
 */
public interface IBaseServiceRouter {

}
