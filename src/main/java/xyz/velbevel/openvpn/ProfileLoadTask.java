package xyz.velbevel.openvpn;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.concurrent.Callable;

import de.blinkt.openvpn.core.ConfigParser;

/**
 * Runs one import and returns whether it finished without an exception. Every caught exception is
 * also reported through the failure listener.
 */
public final class ProfileLoadTask implements Callable<Boolean> {
    public final ProfileImporter importer;

    public ProfileLoadTask(ProfileImporter importer) {
        this.importer = importer;
    }

    @Override
    public Boolean call() {
        ProfileImporter this_load = this.importer;
        VPNModel this_model = this_load.model;
        ProfileImporter.ImportFailureListener this_IImportFailureListener = this_load.failureListener;
        try {
            // The type is compared ignoring case. "certificate" parses inline text, "url"
            // downloads the profile, and any other value, including the empty default, imports a
            // file. A null type throws a NullPointerException inside the try, which is caught
            // below and reported as a failure.
            if (this_model.getCertificateType().equalsIgnoreCase("certificate")) {
                this_load.importCertificate();
            } else if (this_model.getCertificateType().equalsIgnoreCase("url")) {
                this_load.importUrl();
            } else {
                this_load.importFile();
            }
            return true;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            ((ConnectFailureHandler) this_IImportFailureListener).onFailed();
        } catch (ConfigParser.ConfigParseError e) {
            ((ConnectFailureHandler) this_IImportFailureListener).onFailed();
        } catch (IOException e) {
            e.printStackTrace();
            ((ConnectFailureHandler) this_IImportFailureListener).onFailed();
        } catch (Exception e) {
            e.printStackTrace();
            ((ConnectFailureHandler) this_IImportFailureListener).onFailed();
        }

        // Reached only after a catch, once onFailed has already run.
        return false;
    }
}
