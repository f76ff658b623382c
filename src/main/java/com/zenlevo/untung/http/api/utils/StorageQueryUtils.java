/*
 * Reports total device storage in bytes as a decimal string, or "" when it cannot. Below API 23 it
 * adds up the total space of each volume path from the hidden StorageManager.getVolumeList. From
 * API 23 it walks the hidden getVolumes list and counts only mounted, readable volumes of type 1
 * or 0. A type 1 volume uses StorageStatsManager on API 26+ or getPrimaryStorageSize on API 25,
 * and otherwise the size of its mount path. Most reflection failures on this path fall back to
 * queryWithStatFs.
 */
package com.zenlevo.untung.http.api.utils;

import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;

public class StorageQueryUtils {
    public static String queryWithStorageManager(Context context) {
        long totalSpace = 0;
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // API < 23
            try {
                Method getVolumeListMethod = StorageManager.class.getDeclaredMethod("getVolumeList");
                StorageVolume[] volumes = (StorageVolume[]) getVolumeListMethod.invoke(sm);
                if (volumes != null) {

                    Method getPathFileMethod = null;

                    for (StorageVolume volume : volumes) {
                        //Total Space
                        if (getPathFileMethod == null) {
                            // The getPathFile method is looked up on the first volume and then
                            // reused for the rest.
                            getPathFileMethod = volume.getClass().getDeclaredMethod("getPathFile");
                        }
                        File pathFile = (File) getPathFileMethod.invoke(volume);
                        totalSpace += pathFile.getTotalSpace();
                    }

                }
                return totalSpace + "";
            } catch (NoSuchMethodException e) {
                // These three exceptions fall through; the API 23 branch is skipped below that
                // level, so the method still ends by returning "".
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //API >= 23

            try {
                Method getVolumesMethod = StorageManager.class.getDeclaredMethod("getVolumes");
                List<Object> volumeInfos = (List<Object>) getVolumesMethod.invoke(sm);
                // A null list throws here and ends in the StatFs fallback; volumes of any other
                // type add nothing.
                for (Object vInfo : volumeInfos) {
                    Field type = vInfo.getClass().getField("type");
                    int tpValue = type.getInt(vInfo);
                    if (tpValue == 1) {
                        long pSize = 0;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // A null fsUuid becomes UUID_DEFAULT in getTotalSize. A malformed UUID
                            // string throws outside getTotalSize's catch and reaches the StatFs
                            // fallback.
                            Method getFsUuidMethod = vInfo.getClass().getDeclaredMethod("getFsUuid");
                            String fsUuid = (String) getFsUuidMethod.invoke(vInfo);
                            pSize = getTotalSize(context, fsUuid);
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                            Method getPSizeMethod = StorageManager.class.getMethod("getPrimaryStorageSize");
                            pSize = (long) getPSizeMethod.invoke(sm);
                        }

                        Method isMountedReadableMethod = vInfo.getClass().getDeclaredMethod("isMountedReadable");
                        boolean mounted = (boolean) isMountedReadableMethod.invoke(vInfo);
                        if (mounted) {
                            File path = (File) vInfo.getClass().getDeclaredMethod("getPath").invoke(vInfo);
                            // A pSize of 0, or the -1 that getTotalSize returns on error, falls
                            // back to the mount path's total space.
                            totalSpace += (pSize <= 0 ? path.getTotalSpace() : pSize);
                        }

                    } else if (tpValue == 0) {
                        Method isMountedReadableMethod = vInfo.getClass().getDeclaredMethod("isMountedReadable");
                        boolean mounted = (boolean) isMountedReadableMethod.invoke(vInfo);
                        if (mounted) {
                            File path = (File) vInfo.getClass().getDeclaredMethod("getPath").invoke(vInfo);
                            totalSpace += path.getTotalSpace();
                        }
                    }

                }
                return totalSpace + "";
            } catch (SecurityException e) {
                return "";
            } catch (Exception e) {
                e.printStackTrace();
                return queryWithStatFs();
            }

        }

        return "";
    }

    /**
     * Multiplies the block size by the block count of the external storage directory, for example
     * 4096 x 15,000,000 = 61,440,000,000. Both values are widened into long locals first, so the
     * product cannot overflow int.
     */
    public static String queryWithStatFs() {
        String path = Environment.getExternalStorageDirectory().getPath();
        StatFs statFs = new StatFs(path);
        long blockSize = statFs.getBlockSize();
        long blockCount = statFs.getBlockCount();
        return (blockSize * blockCount) + "";
    }

    /**
     * Returns the total bytes of the volume from StorageStatsManager, or -1 when the listed errors
     * occur. The caller treats -1 like 0.
     */
    public static long getTotalSize(Context context, String fsUuid) {
        try {
            StorageStatsManager stats = null;
            UUID uuid = (fsUuid == null ? StorageManager.UUID_DEFAULT
                    : UUID.fromString(fsUuid));

            stats = context.getSystemService(StorageStatsManager.class);
            return stats.getTotalBytes(uuid);


        } catch (NoSuchFieldError | NoClassDefFoundError | NullPointerException | IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

}
