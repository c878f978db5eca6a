/*
 * Stores per-player data as Java-serialized objects in files under the plugin folder, and builds
 * and checks salted PBKDF2 password strings. The file name is the lower-cased key plus ".bro", so
 * save, load and existantion agree whatever the case of the name. A hashed password has the form
 * salt$hex. check reuses the stored salt and compares the whole string.
 */
package lanmeria;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigInteger;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class FAPI {
    
    public void save(String path, Object save) {
        // Any exception ends the write with no error reported to the caller.
        try (FileOutputStream fos = new FileOutputStream("plugins\\lokiauth\\" + path.toLowerCase() + ".bro");
                ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            oos.writeObject(save);
            oos.flush();
        } catch (Exception e) {
        }
    }
    
    /**
     * Returns null when the file is missing or cannot be read or deserialized.
     */
    public Object load(String path) {
        try (FileInputStream fis = new FileInputStream("plugins\\lokiauth\\" + path.toLowerCase() + ".bro");
                ObjectInputStream ois = new ObjectInputStream(fis)) {
            return ois.readObject();
        } catch (Exception e) {
            return null;
        }
    }
    
    public static String hash(String pass) {
        // The salt is the hex form of a random long: 1 to 16 hex digits and never a '$', so the
        // first '$' always separates salt from key.
        return hash(pass, Long.toHexString(new SecureRandom().nextLong()));
    }

    private static String hash(String pass, String salt) {
        try {
            // Uses 10000 iterations and a 256-bit key. BigInteger(1, key) reads the 32 bytes as
            // unsigned, and toString(16) drops leading zeros, so the hex part can be shorter than
            // 64 characters; check rebuilds it the same way.
            PBEKeySpec spec = new PBEKeySpec(pass.toCharArray(), salt.getBytes("UTF-8"), 10000, 256);
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
            return salt + "$" + new BigInteger(1, key).toString(16);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Non-string or null stored data never matches. With a '$', the text before the first '$' is
     * used as the salt for rehashing. Without one, the stored text is compared directly with the
     * given password.
     */
    public static boolean check(String pass, Object saved) {
        if (!(saved instanceof String)) {
            return false;
        }
        String s = (String) saved;
        return s.equals(s.contains("$") ? hash(pass, s.substring(0, s.indexOf('$'))) : pass);
    }
    
    public static boolean existantion(String path) {
        if(new File("plugins\\lokiauth\\" + path.toLowerCase() + ".bro").exists()){
            return true;
        }
        return false;
    }
}
