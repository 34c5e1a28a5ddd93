package de.meldalio.android.dslhilfe.network.device.response;

/**
 * Holds one typed entity, stored as passed, not copied.
 */
public class GenericResponse<T> extends BaseResponse {

    private T entity;

    public GenericResponse(T entity) {
        this.entity = entity;
    }

    public T getEntity() {
        return entity;
    }

}
