/*
 * Runs local heuristics for a rooted device and publishes the outcome through LiveData.
 * getRootStatus starts a fresh check on every call. It posts a loading value at once, then runs
 * five checks in order on the disk IO executor: build tags, su binary paths, launching su,
 * installed package names, and files under the root directory. Each hit sets a bit and appends a
 * line to a report. If anything was found, the report is logged as a SecurityException and an
 * error carrying DEVICE_ROOTED is posted; otherwise success is posted.
 */
package com.assaabloy.hospitality.vostio.security;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.core2.AppExecutors;
import app.core2.Resource;

import logging.Logger;

/**
 * Local root detection.
 */

public class RootDetector {

    /**
     * Substrings tested against installed package names with contains. A short fragment in this
     * list matches any package whose name includes it anywhere, not only an exact package name.
     */
    private static final List<String> rootPackages;

    static {
        rootPackages = new ArrayList<>();
        rootPackages.add("com.amphoras.hidemyroot");
        rootPackages.add("com.noshufou.android.su");
        rootPackages.add("supersu");
        rootPackages.add("superuser");
        rootPackages.add("com.zachspong");
        rootPackages.add("appquarantine");
        rootPackages.add("org.masteraxe.superuser");
        rootPackages.add("com.keramidas.TitaniumBackup");
        rootPackages.add("stericson.busybox");
        rootPackages.add("kingouser");
        rootPackages.add("com.baloota.dumpster");
        rootPackages.add("com.jrummy.liberty.toolbox");
        rootPackages.add("rootcloak");
        rootPackages.add("xposed");
        rootPackages.add("com.digitalhigh.unwatch");
        rootPackages.add("xprivacy");
        rootPackages.add("hideroot");
        rootPackages.add("com.m0narx.su");
        rootPackages.add("com.topjohnwu.magisk");
        rootPackages.add("com.kingroot.kinguser");
        rootPackages.add("com.mgyun.shua.su");
        rootPackages.add("com.geohot.towelroot");
        rootPackages.add("com.alephzain.framaroot");
        rootPackages.add("org.keenteam.pingpongroot");
        rootPackages.add("com.zhiqupk.root.global");
    }

    private final Context context;
    private final AppExecutors executor;
    /**
     * One LiveData shared by every check run. Each getRootStatus call returns this same instance,
     * so observers see the values of all runs in the order they are posted.
     */
    private final MutableLiveData<Resource<SecurityErrorType>> rootStatus;

    public RootDetector(Context context, AppExecutors executor) {
        this.context = context;
        this.executor = executor;
        rootStatus = new MutableLiveData<>();
    }

    /**
     * Returns on the first fragment found. The match is case-sensitive.
     */
    private boolean containsRootPackage(String packageName) {
        for (String rootPackage : rootPackages) {
            if (packageName.contains(rootPackage)) return true;
        }
        return false;
    }

    /**
     * Used as the FileFilter for the top-level directory listing. It tests the whole absolute
     * path, so an entry such as /superuser.apk matches.
     */
    private static boolean isSuperuserFile(File file) {
        return file.getAbsolutePath().contains("superuser");
    }

    /**
     * Scans every installed application rather than stopping at the first hit. Once any package
     * name matches, the OR keeps result true.
     */
    boolean hasRootPackages() {
        boolean result = false;
        PackageManager packageManager = context.getPackageManager();
        List<ApplicationInfo> installedPackages = packageManager.getInstalledApplications(
                PackageManager.GET_META_DATA);
        for (ApplicationInfo applicationInfo : installedPackages) {
            result |= containsRootPackage(applicationInfo.packageName);
        }
        return result;
    }

    /**
     * Checks for su binary existence
     *
     * @return true if found
     */
    boolean hasSuBinary() {
        // Only existence is checked, not whether the file can be executed. The loop stops at the
        // first path that exists.
        boolean result = false;
        List<String> suPaths = new ArrayList<>();
        suPaths.add("/sbin/su");
        suPaths.add("/system/bin/su");
        suPaths.add("/system/bin/failsafe/su");
        suPaths.add("/system/xbin/su");
        suPaths.add("/system/sd/xbin/su");
        suPaths.add("/data/local/su");
        suPaths.add("/data/local/bin/su");
        suPaths.add("/data/local/xbin/su");
        suPaths.add("/system/su");
        suPaths.add("/system/bin/.ext/.su");
        suPaths.add("/system/usr/we-need-root/su-backup");
        suPaths.add("/system/xbin/mu");
        for (String suPath : suPaths) {
            File f = new File(suPath);
            if (f.exists()) {
                result = true;
                break;
            }

        }

        return result;
    }

    boolean canRunSu() {
        boolean result = false;
        Process process = null;
        try {
            // The check counts as a hit as soon as the su process starts; its output and exit code
            // are never read. The finally block destroys any started process so it does not keep
            // running. An IOException, such as su not being on the PATH, leaves the result false.
            process = new ProcessBuilder().command("su").start();
            result = true;
        } catch (IOException ignored) {}
        finally {
            if (process != null) process.destroy();
        }
        return result;
    }

    boolean hasSuspiciousFiles() {
        // First checks one fixed database file, then lists only the immediate entries of / whose
        // path contains superuser. listFiles returns null when / cannot be read, and that case
        // adds nothing to the result.
        boolean result = new File("/data/data/com.android.settings/databases/superuser.sqlite").exists();
        FileFilter filter = RootDetector::isSuperuserFile;
        File files[] = new File("/").listFiles(filter);
        if (files != null) {
            result |= files.length != 0;
        }
        return result;
    }

    boolean hasTestKeys() {
        // A null Build.TAGS counts as no test keys.
        String buildTags = Build.TAGS;
        return buildTags != null && buildTags.contains("test-keys");
    }

    /**
     * Runs all checks in the background and posts the outcome to the root status.
     */
    void checkRootAsync() {
        rootStatus.postValue(Resource.loading("Locally checking for rooted device", null));

        executor.getDiskIO().execute(new Runnable() {
            // These are fields of an anonymous Runnable created anew for each run, so flags and
            // report never carry over from an earlier check.
            long flags = 0;
            final StringBuilder report = new StringBuilder("Device might be rooted:");

            @Override public void run() {
                if (hasTestKeys()) {
                    // Each check owns one bit: 1 test keys, 2 su binary, 4 running su, 8 packages,
                    // 0x10 files. For example, finding only the su binary and a package gives
                    // flags 10. Only whether flags is zero is used afterwards.
                    flags |= 1L;
                    report.append("\n");
                    report.append("Build tags contain test keys");
                }

                if (hasSuBinary()) {
                    flags |= 2L;
                    report.append("\n");
                    report.append("Super user found");
                }

                if (canRunSu()) {
                    flags |= 4L;
                    report.append("\n");
                    report.append("Was able to run root command");
                }

                if (hasRootPackages()) {
                    flags |= 8L;
                    report.append("\n");
                    report.append("Found suspicious packages");
                }

                if (hasSuspiciousFiles()) {
                    flags |= 0x10L;
                    report.append("\n");
                    report.append("Found suspicious files");
                }

                if (flags == 0) {
                    // Posted, as this runs on the disk executor, not on the main thread.
                    rootStatus.postValue(Resource.success());
                } else {
                    // The report is logged before the error is posted. The posted error carries
                    // only the DEVICE_ROOTED type, not the report text.
                    reportRoot(report.toString());
                    rootStatus.postValue(Resource.error("Device is rooted",
                                                SecurityErrorType.DEVICE_ROOTED));
                }
            }
        });
    }

    /**
     * Every call launches another background check, so repeated calls rerun all five checks and
     * post again to the same LiveData.
     */
    LiveData<Resource<SecurityErrorType>> getRootStatus() {
        checkRootAsync();
        return rootStatus;
    }

    /**
     * Wraps the multi-line report in a SecurityException for Logger.error; the exception is only
     * logged, never thrown.
     */
    void reportRoot(String report) {
        Logger.error(new SecurityException(report));
    }
}
