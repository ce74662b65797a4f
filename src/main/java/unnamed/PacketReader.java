/*
 * Reads frames from a Connection2 until it disconnects or a read fails. Each frame is a command
 * byte, a big-endian two-byte length and that many body bytes, read in that order. Once a key
 * packet has switched encryption on, each of these bytes passes through Connection2.decrypt. Type
 * -27 frames install the key here. All other frames go to the connection's handler, and a handler
 * exception is only logged, so reading goes on.
 */
package unnamed;

import java.io.IOException;
import main.GameView;

public final class PacketReader implements Runnable {
   private Connection2 connection;

   PacketReader(Connection2 connection) {
      this.connection = connection;
   }

   public final void run() {
      try {
         while(this.connection.isConnected()) {
            byte cmd = this.connection.in.readByte();
            if(this.connection.encrypted) {
               cmd = Connection2.decrypt(this.connection, cmd);
            }

            int length;
            if(this.connection.encrypted) {
               byte high = this.connection.in.readByte();
               byte low = this.connection.in.readByte();
               // Masking with 255 stops sign extension: decrypted bytes 0x01 and 0x2C give length
               // 300.
               length = (Connection2.decrypt(this.connection, high) & 255) << 8 | Connection2.decrypt(this.connection, low) & 255;
            } else {
               length = this.connection.in.readUnsignedShort();
            }

            byte[] body = new byte[length];
            int count = 0;
            int offset = 0;

            // Loops until the body is full or read returns -1 at end of stream.
            while(count != -1 && offset < length) {
               if((count = this.connection.in.read(body, offset, length - offset)) > 0) {
                  offset += count;
               }
            }

            this.connection.bytesRead += offset + 3;
            int total = Connection2.getInstance().bytesRead + Connection2.getInstance().bytesSent;
            // Shows combined traffic in Kb with one rough decimal: 2560 bytes gives 2, and 512 /
            // 102 = 5, so "2.5Kb".
            this.connection.trafficText = total / 1024 + "." + total % 1024 / 102 + "Kb";
            if(this.connection.encrypted) {
               for(int i = 0; i < body.length; ++i) {
                  body[i] = Connection2.decrypt(this.connection, body[i]);
               }
            }

            Packet packet = new Packet(cmd, body);

            try {
               if(packet.type == -27) {
                  this.handleKeyPacket(packet);
               } else {
                  this.connection.handler.onPacket(packet);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      } catch (Exception e) {
         // a failed read ends the loop
      }

      // A retry happens only if more than 500 ms have passed since startTime; an earlier failure
      // shows an error message instead.
      if(this.connection.connected) {
         if(this.connection.handler != null) {
            if(System.currentTimeMillis() - this.connection.startTime > 500L) {
               this.connection.handler.retry();
            } else {
               GameView.showMessage("Kết nối thất bại. Xin kiểm tra kết nối, chọn thành phố khác hoặc cập nhật lại danh sách Thành Phố.");
            }
         }

         if(Connection2.getConnection(this.connection) != null) {
            Connection2.closeSocket(this.connection);
         }
      }

   }

   private void handleKeyPacket(Packet packet) throws IOException {
      // The key length is a signed byte, so a value above 127 reads as negative. The array
      // allocation then throws, and run logs it.
      byte length = packet.stream().readByte();
      this.connection.key = new byte[length];

      for(int i = 0; i < length; ++i) {
         this.connection.key[i] = packet.stream().readByte();
      }

      // each key byte is chained with the one before it
      for(int i = 0; i < this.connection.key.length - 1; ++i) {
         // Received bytes 3, 5, 6 become 3, 6, 0.
         this.connection.key[i + 1] = (byte)(this.connection.key[i + 1] ^ this.connection.key[i]);
      }

      this.connection.encrypted = true;
   }
}
