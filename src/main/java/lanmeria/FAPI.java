package lanmeria;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FAPI {
    
    public void save(String path, Object save) {
        try {
            ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream("plugins\\lokiauth\\" + path.toLowerCase() + ".bro"));
            oos.writeObject(save);
            oos.flush();
            oos.close();
        } catch (Exception e) {
        }
    }
    
    public Object load(String path) {
        try {
            ObjectInputStream ois = new ObjectInputStream(new FileInputStream("plugins\\lokiauth\\" + path.toLowerCase() + ".bro"));
            Object result = ois.readObject();
            ois.close();
            return result;
        } catch (Exception e) {
            return null;
        }
    }
    
    public static boolean existantion(String path) {
        if(new File("plugins\\lokiauth\\" + path.toLowerCase() + ".bro").exists()){
            return true;
        }
        return false;
    }
}
