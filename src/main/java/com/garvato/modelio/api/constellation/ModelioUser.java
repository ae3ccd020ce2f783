package com.garvato.modelio.api.constellation;

/**
 * Description of a user of the server, as {@link IModelioServerServices#getUserInfos(String)} returns it.
 */
public interface ModelioUser {

}
