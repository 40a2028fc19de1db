/*
 * Keys each line that is not blank or a comment by its first word and keeps every occurrence; an
 * inline block becomes a two-item list of tag and body. convertProfile reads only remote, port,
 * proto and auth-user-pass, and throws unless parseConfig has stored a remote first.
 */
package de.blinkt.openvpn.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.blinkt.openvpn.VpnProfile;

/**
 * Stand-in for ics-openvpn's ConfigParser (de.blinkt.openvpn, not served here): reads an OpenVPN client
 * profile (.ovpn) into its options, inline blocks such as {@code <ca>...</ca>} included, and turns it into a
 * VpnProfile. A profile needs a "remote"; the first one gives the server.
 */
public class ConfigParser {

    public static class ConfigParseError extends Exception {
        public ConfigParseError(String reason) {
            super(reason);
        }
    }

    /** Each option name with the argument lists of every line that gives it, in file order. */
    private final Map<String, List<List<String>>> options = new HashMap<>();

    public void parseConfig(Reader reader) throws IOException, ConfigParseError {
        BufferedReader br = new BufferedReader(reader);
        String line;
        while ((line = br.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#") || line.startsWith(";")) {
                continue;
            }
            if (line.startsWith("<") && line.endsWith(">")) {
                // An inline file: everything up to the closing tag is the option's one argument
                String tag = line.substring(1, line.length() - 1);
                StringBuilder content = new StringBuilder();
                String inner;
                while ((inner = br.readLine()) != null && !inner.trim().equals("</" + tag + ">")) {
                    content.append(inner).append('\n');
                }
                if (inner == null) {
                    throw new ConfigParseError("No closing tag for <" + tag + ">");
                }
                List<String> args = new ArrayList<>();
                args.add(tag);
                args.add(content.toString());
                addOption(args);
                continue;
            }
            addOption(splitLine(line));
        }
    }

    public VpnProfile convertProfile() throws ConfigParseError {
        List<List<String>> remotes = options.get("remote");
        if (remotes == null) {
            throw new ConfigParseError("The profile has no remote");
        }
        List<String> remote = remotes.get(0);
        if (remote.size() < 2) {
            throw new ConfigParseError("remote without a server");
        }
        VpnProfile profile = new VpnProfile("converted Profile");
        profile.mServerName = remote.get(1);
        if (remote.size() > 2) {
            profile.mServerPort = remote.get(2);
        } else if (lastArg("port") != null) {
            profile.mServerPort = lastArg("port");
        }
        try {
            Integer.parseInt(profile.mServerPort);
        } catch (NumberFormatException e) {
            throw new ConfigParseError("Bad port: " + profile.mServerPort);
        }
        String proto = remote.size() > 3 ? remote.get(3) : lastArg("proto");
        profile.mUseUdp = proto == null || !proto.startsWith("tcp");
        profile.mAuthUserPass = options.containsKey("auth-user-pass");
        return profile;
    }

    private void addOption(List<String> args) {
        List<List<String>> lines = options.get(args.get(0));
        if (lines == null) {
            lines = new ArrayList<>();
            options.put(args.get(0), lines);
        }
        lines.add(args);
    }

    private String lastArg(String option) {
        List<List<String>> lines = options.get(option);
        if (lines == null) {
            return null;
        }
        List<String> args = lines.get(lines.size() - 1);
        return args.size() > 1 ? args.get(1) : null;
    }

    /** Splits at white space; a part in double quotes stays one argument. */
    private static List<String> splitLine(String line) {
        List<String> args = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean quoted = false;
        // Only double quotes group words here; OpenVPN's config syntax also accepts single quotes
        // and backslash escapes.
        for (char c : line.toCharArray()) {
            if (c == '"') {
                quoted = !quoted;
            } else if (Character.isWhitespace(c) && !quoted) {
                if (current.length() > 0) {
                    args.add(current.toString());
                    current.setLength(0);
                }
            } else {
                current.append(c);
            }
        }
        if (current.length() > 0) {
            args.add(current.toString());
        }
        return args;
    }
}
