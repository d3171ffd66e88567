package com.ralravo.android.application.ui.playlist.addremove

import com.ralravo.android.services.business.rest.RestApiResult

/**
 * Reply to an add-or-remove playlist call, adding nothing to RestApiResult.
 */
class AddOrRemovePlaylistResponse : RestApiResult(){

}
