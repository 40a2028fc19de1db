/*
 * Holds everything needed to import and log in to one VPN profile: where the config comes from,
 * its certificate type, credentials, package name and login type. It can be passed between Android
 * components as a Parcelable. The parcel constructor and writeToParcel must list the fields in the
 * same order, or values shift into the wrong fields on read.
 */
package xyz.velbevel.openvpn;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class VPNModel implements Parcelable {


    /**
     * String fields start empty rather than null, so callers such as ProfileLoadTask's type check
     * work on a fresh model. The uri field alone starts null.
     */
    String profileName = "";
    String filename = "";
    String filepath = "";
    String username = "";
    String password = "";
    String certificateType = "";
    String certificate = "";
    Uri uri;
    String packageName = "com.example.player";
    int loginType = 1;

    public String getProfileName() {
        return profileName;
    }

    public String getFilename() {
        return filename;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setFilepath(String filePath) {
        this.filepath = filePath;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }


    /**
     * Reads in exactly the order writeToParcel writes. A new field must be added at the same
     * position in both.
     */
    public VPNModel(Parcel in) {
        profileName = in.readString();
        filename = in.readString();
        filepath = in.readString();
        username = in.readString();
        password = in.readString();
        certificateType = in.readString();
        certificate = in.readString();
        // The Uri class loader is passed so the framework can rebuild the parceled Uri.
        uri = in.readParcelable(Uri.class.getClassLoader());
        packageName = in.readString();
        loginType = in.readInt();
    }

    /**
     * Leaves every field at its declared default.
     */
    public VPNModel() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(profileName);
        dest.writeString(filename);
        dest.writeString(filepath);
        dest.writeString(username);
        dest.writeString(password);
        dest.writeString(certificateType);
        dest.writeString(certificate);
        dest.writeParcelable(uri, flags);
        dest.writeString(packageName);
        dest.writeInt(loginType);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires a static CREATOR so the system can rebuild models and model arrays from
     * a parcel.
     */
    public static final Parcelable.Creator<VPNModel> CREATOR = new Parcelable.Creator<VPNModel>() {
        @Override
        public VPNModel createFromParcel(Parcel in) {
            return new VPNModel(in);
        }

        @Override
        public VPNModel[] newArray(int size) {
            return new VPNModel[size];
        }
    };
}
