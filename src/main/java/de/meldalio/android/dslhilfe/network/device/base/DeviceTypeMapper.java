/*
 * Maps a device class to an enum constant by exact class identity; any unregistered class,
 * including subclasses of a registered one, resolves to GENERIC.
 */
package de.meldalio.android.dslhilfe.network.device.base;

import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;

import java.util.IdentityHashMap;

public enum DeviceTypeMapper {

    ROUTER(GenericRouter.class), GENERIC(NetworkBaseDevice.class);

    DeviceTypeMapper(Class<?> clazz) {
        // An enum constructor may not read the enum's own static fields, so the map lives in
        // Holder, which Java initializes on first access, before the first put.
        Holder.map.put(clazz, this);
    }

    private static class Holder {
        public static final IdentityHashMap<Class<?>, DeviceTypeMapper> map = new IdentityHashMap<Class<?>, DeviceTypeMapper>();
    }

    public static DeviceTypeMapper getClass(Class<?> clazz) {
        // IdentityHashMap compares Class objects with ==, so only GenericRouter itself maps to
        // ROUTER.
        final DeviceTypeMapper deviceTypeMapper = Holder.map.get(clazz);
        return (deviceTypeMapper == null) ? GENERIC : deviceTypeMapper;
    }
}
