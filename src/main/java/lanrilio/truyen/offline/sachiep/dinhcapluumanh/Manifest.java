/*
 * Holds this package's custom C2D_MESSAGE permission name as a compile-time string constant.
 */
package lanrilio.truyen.offline.sachiep.dinhcapluumanh;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="lanrilio.truyen.offline.sachiep.dinhcapluumanh.permission.C2D_MESSAGE";
    }
}
