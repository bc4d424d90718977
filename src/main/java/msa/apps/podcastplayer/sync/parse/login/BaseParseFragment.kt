/*
 * Gives login screens a shared way to show and hide progress through an optional
 * ParseLoadingListener; both calls do nothing until setLoadingListener supplies one.
 */
package msa.apps.podcastplayer.sync.parse.login

import msa.apps.podcastplayer.app.views.base.BaseFragment

open class BaseParseFragment : BaseFragment() {
    private var loadingListener: ParseLoadingListener? = null

    fun hideLoading() {
        loadingListener?.hideProgress()
    }

    fun showLoading() {
        loadingListener?.showProgress(true)
    }

    fun setLoadingListener(loadingListener: ParseLoadingListener?) {
        this.loadingListener = loadingListener
    }
}
