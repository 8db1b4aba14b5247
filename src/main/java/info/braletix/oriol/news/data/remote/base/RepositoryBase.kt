package info.braletix.oriol.news.data.remote.base

import info.braletix.oriol.news.api.ApiService

/**
 * Preparing repository to request server.
 */
open class RepositoryBase {
    /**
     * Created on first use and then reused for the life of this repository instance.
     */
    protected val apiService: ApiService by lazy {
        ApiService.create()
    }
}
