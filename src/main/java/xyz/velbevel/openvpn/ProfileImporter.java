package xyz.velbevel.openvpn;

import android.content.Context;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import vpncore.ProfileParser;
import vpncore.ProfileStore;
import vpnprofile.ServerProfile;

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

    public final void importCertificate() throws ProfileParser.ParseException, IOException {

        new ByteArrayInputStream(this.model.getCertificate().getBytes());


        StringReader certReader = new StringReader(this.model.getCertificate());
        BufferedReader br = new BufferedReader(certReader);
        importReader(br);
    }


    public final void importFile() throws ProfileParser.ParseException, IOException {

        FileInputStream fis;
        if (Build.VERSION.SDK_INT >= 30) {
            if (this.model.getUri() != null) {
                ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(this.model.getUri(), "r");
                if (parcelFileDescriptor != null) fis = new FileInputStream(parcelFileDescriptor.getFileDescriptor());
                else fis = new FileInputStream(this.model.getFilepath());
            } else fis = new FileInputStream(this.model.getFilepath());
        } else {
            fis = new FileInputStream(this.model.getFilepath());
        }

        importReader(new BufferedReader(new InputStreamReader(fis)));
    }


    public final void importUrl() throws ProfileParser.ParseException, IOException {

        URL connectToHost = new URL(this.model.getFilepath());
        URLConnection urlConnection = (HttpURLConnection) connectToHost.openConnection();

        urlConnection.setConnectTimeout(10000);
        urlConnection.setReadTimeout(10000);

        InputStream inputStream = urlConnection.getInputStream();

        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

        ProfileParser data = new ProfileParser();
        data.parse(reader);

        ServerProfile profile = data.toProfile();
        ProfileStore inst = ProfileStore.getInstance(context);
        profile.packageName = this.model.getPackageName();
        profile.name = this.model.getFilepath();
        profile.username = this.model.getUsername();
        profile.password = this.model.getPassword();
        profile.storedPassword = this.model.getPassword();
        inst.getClass();
        ProfileStore.profiles.put(profile.uuid.toString(), profile);
        ProfileStore.saveProfile(context, profile, true, false);
        ProfileStore.saveProfileList(context);
    }

    public final void importReader(BufferedReader certReader) throws ProfileParser.ParseException, IOException {
        ProfileParser cp = new ProfileParser();

        cp.parse(certReader);

        ServerProfile profile = cp.toProfile();
        ProfileStore pm = ProfileStore.getInstance(context);
        profile.name = model.getFilename();
        profile.packageName = model.getPackageName();
        profile.username = model.getUsername();
        profile.password = model.getPassword();
        profile.storedPassword = model.getPassword();
        pm.getClass();
        ProfileStore.profiles.put(profile.uuid.toString(), profile);
        ProfileStore.saveProfile(context, profile, true, false);
        ProfileStore.saveProfileList(context);
    }


    public interface ImportFailureListener {

    }
}
