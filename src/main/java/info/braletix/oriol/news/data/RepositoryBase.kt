/*
 * Gives subclasses one API service, created lazily on first access in each repository.
 */
package info.braletix.oriol.news.data

import info.braletix.oriol.news.api.ApiService

open class RepositoryBase {

    protected val apiService by lazy {

        ApiService.create()

    }

}
