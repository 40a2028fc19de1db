/*
 * Builds an OpenVPN profile from the source that the VPNModel describes and saves it with
 * ProfileManager. The source can be inline certificate text, a local file or content Uri, or a
 * URL. Every path parses the config with ConfigParser and copies the name, package name and
 * credentials from the model onto the profile. It then adds the profile to the manager, saves it,
 * and saves the profile list. Parse and I/O errors are thrown to the caller. The failureListener
 * is kept for code such as ProfileLoadTask to report failures.
 */
package xyz.velbevel.openvpn;

import android.content.Context;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import de.blinkt.openvpn.core.ConfigParser;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.VpnProfile;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public final class ProfileImporter {


    public final VPNModel model;

    public final Context context;

    public final ImportFailureListener failureListener;

    public ProfileImporter(Context context, ConnectFailureHandler listener, VPNModel model) {
        this.context = context;
        this.failureListener = listener;
        this.model = model;
    }

    public final void importCertificate() throws ConfigParser.ConfigParseError, IOException {

        new ByteArrayInputStream(this.model.getCertificate().getBytes());


        // The certificate string is parsed as the whole config text.
        StringReader certReader = new StringReader(this.model.getCertificate());
        BufferedReader br = new BufferedReader(certReader);
        importReader(br);
    }


    /**
     * Opens the local profile and hands it to importReader, which closes it.
     */
    public final void importFile() throws ConfigParser.ConfigParseError, IOException {

        FileInputStream fis;
        // On API 30 and above a set Uri is opened through the content resolver. A null Uri, a null
        // descriptor, or an older API falls back to opening filepath directly.
        if (Build.VERSION.SDK_INT >= 30) {
            if (this.model.getUri() != null) {
                ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(this.model.getUri(), "r");
                // AutoCloseInputStream closes the descriptor when the stream is closed, so closing
                // the reader in importReader releases it.
                if (parcelFileDescriptor != null) fis = new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor);
                else fis = new FileInputStream(this.model.getFilepath());
            } else fis = new FileInputStream(this.model.getFilepath());
        } else {
            fis = new FileInputStream(this.model.getFilepath());
        }

        importReader(new BufferedReader(new InputStreamReader(fis)));
    }


    /**
     * Uses filepath as the URL. The cast to HttpURLConnection throws a ClassCastException for
     * schemes that do not open an HTTP connection.
     */
    public final void importUrl() throws ConfigParser.ConfigParseError, IOException {

        URL connectToHost = new URL(this.model.getFilepath());
        URLConnection urlConnection = (HttpURLConnection) connectToHost.openConnection();

        // Connect and read timeouts are each 10,000 ms, so a server that stops responding surfaces
        // as an IOException after 10 seconds.
        urlConnection.setConnectTimeout(10000);
        urlConnection.setReadTimeout(10000);

        InputStream inputStream = urlConnection.getInputStream();

        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

        ConfigParser parser = new ConfigParser();
        try {
            parser.parseConfig(reader);
        } finally {
            reader.close();
            ((HttpURLConnection) urlConnection).disconnect();
        }

        VpnProfile profile = parser.convertProfile();
        ProfileManager inst = ProfileManager.getInstance(context);
        profile.packageName = this.model.getPackageName();
        // The profile is named after the URL itself, while importReader names it after filename.
        profile.mName = this.model.getFilepath();
        profile.mUsername = this.model.getUsername();
        profile.mPassword = this.model.getPassword();
        profile.storedPassword = this.model.getPassword();
        inst.getClass();
        inst.addProfile(profile);
        // The profile is added to the in-memory list first, then the profile and the list are each
        // written out.
        ProfileManager.saveProfile(context, profile, true, false);
        inst.saveProfileList(context);
    }

    /**
     * Takes ownership of the reader and closes it whether or not parsing succeeds. Callers must
     * not reuse it.
     */
    public final void importReader(BufferedReader certReader) throws ConfigParser.ConfigParseError, IOException {
        ConfigParser cp = new ConfigParser();

        // Closing the reader also closes the file it reads, and its descriptor.
        try {
            cp.parseConfig(certReader);
        } finally {
            certReader.close();
        }

        VpnProfile profile = cp.convertProfile();
        ProfileManager pm = ProfileManager.getInstance(context);
        profile.mName = model.getFilename();
        profile.packageName = model.getPackageName();
        profile.mUsername = model.getUsername();
        profile.mPassword = model.getPassword();
        profile.storedPassword = model.getPassword();
        pm.getClass();
        pm.addProfile(profile);
        ProfileManager.saveProfile(context, profile, true, false);
        pm.saveProfileList(context);
    }


    public interface ImportFailureListener {

    }
}
