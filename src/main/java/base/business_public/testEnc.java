/*
 * Demonstrates EncryptUtil in Blowfish mode in two stages. First it encrypts a string and decrypts
 * it with a second instance that receives the key only in hex form. Then it creates a key, saves
 * it to a key file, encrypts note.txt and serializes the ciphertext as a hex string. A third
 * instance reads the key and ciphertext back, decrypts them and writes the result to a .dec file.
 * Each stage catches and prints its own exceptions, so a failure in the first stage does not stop
 * the second.
 */
package base.business_public;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class testEnc {

  public testEnc() {
  }

  public static void main(String[] args) throws Exception {
    String info = "";
    System.out.println("region string:" + info);

    // Every instance uses this same algorithm constant, so a key made by one instance can decode
    // data encoded by another.
    int N_ENC_TYPE = EncryptUtil.N_Blowfish;
    // 加密
    byte[] raw;
    try {
      EncryptUtil des = new EncryptUtil(N_ENC_TYPE);
      byte[] key = des.getKey();
      // Raw key bytes printed as text may be unreadable; the hex form is the one passed on.
      System.out.println("encrypted key(byte):" + new String(key));
      String hexkey=EncryptUtil.byte2hex(key);
      System.out.println("encrypted key(hex):" + hexkey);

      byte[] enc = des.encode(info.getBytes());
      System.out.println("encrypted  string(byte):" + new String(enc));
      String hexenc=EncryptUtil.byte2hex(enc);
      System.out.println("encrypted string(hex):" + hexenc);

      // des1 gets the key only through byte2hex followed by hex2byte, so a correct result also
      // shows that the hex round trip preserves the key.
      EncryptUtil des1 = new EncryptUtil(N_ENC_TYPE);
      byte[] dec = des1.decode(enc,EncryptUtil.hex2byte(hexkey));
      System.out.println("decrypted string:" + new String(dec));
    }
    catch (Exception ex) {
      ex.printStackTrace(System.out);
    }

//文件加密算法测试

    String S_ENC_FILE="testfile";
    String S_KEY_FILE="testfile.key";
    try{
        EncryptUtil des2 = new EncryptUtil(N_ENC_TYPE);
        des2.getKey();
        des2.writeKeyToFile(des2.keyObj,S_KEY_FILE);

        File file = new File("note.txt");
        FileInputStream in = new FileInputStream( file );
        ByteArrayOutputStream bout = new ByteArrayOutputStream();

        byte[] tmpbuf = new byte[1024];
        int count = 0;
        // Writes only count bytes from each 1024-byte chunk, so a short final read adds no
        // padding.
        while ( (count = in.read( tmpbuf )) != -1 ) {
          bout.write( tmpbuf, 0, count );
          tmpbuf = new byte[1024];
        }
        in.close();
        byte data[]=bout.toByteArray();
        raw= des2.encode(data);
        String sOutEnc=EncryptUtil.byte2hex(raw);
        System.out.print("加密后的文件内容(十六进制):" + sOutEnc);

               // The ciphertext is stored as a serialized hex String, so reading it back needs
               // ObjectInputStream and a String cast.
               ObjectOutputStream EncFile=
                new ObjectOutputStream(new FileOutputStream(S_ENC_FILE));
                 EncFile.writeObject(sOutEnc);
                 EncFile.close();

                EncryptUtil des3 = new EncryptUtil(N_ENC_TYPE);
                // des3 takes its key from the file rather than from des2, so decryption depends
                // only on what was persisted.
                des3.keyObj=des3.readKeyToFile(S_KEY_FILE);
                byte[] key3 = des3.getKey();
               ObjectInputStream readFile=new ObjectInputStream(new FileInputStream(S_ENC_FILE));
               String sOut= (String)readFile.readObject();
               readFile.close();
               System.out.println("从加密文件读出的内容:"+sOut);

               byte aByte[]=EncryptUtil.hex2byte(sOut);
               byte[] raw3=des3.decode(aByte, key3);
               System.out.println("从加密文件解密后的内容:"+new String(raw3));
               // Writes the decrypted bytes to "testfile.dec", where they can be compared with
               // note.txt.
               FileOutputStream writeFile=new FileOutputStream(S_ENC_FILE+".dec");
               writeFile.write(raw3);
               writeFile.close();

    }catch(Exception ex){
              ex.printStackTrace(System.out);
    }
  }
}
