/*
 * Background read loop for a SocketClient. Each frame is a type byte, a two-byte big-endian length
 * and a payload, and all of them are passed through SocketClient.decode once the client is in
 * encrypted mode. A type -27 packet carries the key table that turns encryption on, and every
 * other packet goes to the client's listener. Traffic counters and a kilobyte label are updated
 * per frame. When the loop ends, the listener is told or a failure message is shown, and the
 * socket is closed.
 */
package game;

import game.main.GameCanvas;

import java.io.IOException;

public final class MessageReader implements Runnable {
   private SocketClient client;

   MessageReader(SocketClient client) {
      this.client = client;
   }

   public final void run() {
      try {
         while(this.client.isConnected()) {
            byte type = this.client.input.readByte();
            if(this.client.encrypted) {
               type = SocketClient.decode(this.client, type);
            }

            int length;
            if(this.client.encrypted) {
               byte high = this.client.input.readByte();
               byte low = this.client.input.readByte();
               // Each length byte is decoded and masked to 0..255 before combining, so bytes 0x01
               // and 0x2C give a length of 300.
               length = (SocketClient.decode(this.client, high) & 255) << 8 | SocketClient.decode(this.client, low) & 255;
            } else {
               length = this.client.input.readUnsignedShort();
            }

            byte[] data = new byte[length];
            int read = 0;
            int offset = 0;

            // Reads until the payload is full; a read returning -1 ends this early, leaving offset
            // below length and the rest of data at zero.
            while(read != -1 && offset < length) {
               if((read = this.client.input.read(data, offset, length - offset)) > 0) {
                  offset += read;
               }
            }

            // Adds the 3 header bytes plus the payload bytes actually read.
            this.client.bytesReceived += offset + 3;
            // The total is taken from the SocketClient singleton's counters.
            int total = SocketClient.getInstance().bytesReceived + SocketClient.getInstance().bytesSent;
            // Whole kilobytes, then the remainder divided by 102 as the digit after the point;
            // 2560 bytes gives 2 and 512/102 = 5, so "2.5Kb". Remainders from 1020 to 1023 give
            // 10.
            this.client.trafficText = (new StringBuffer(String.valueOf(total / 1024))).append(".").append(total % 1024 / 102).append("Kb").toString();
            if(this.client.encrypted) {
               for(int i = 0; i < data.length; ++i) {
                  data[i] = SocketClient.decode(this.client, data[i]);
               }
            }

            DataPacket packet = new DataPacket(type, data);

            try {
               if(packet.type == -27) {
                  this.readKeyTable(packet);
               } else {
                  // An exception from a handler only prints its stack trace, and the loop keeps
                  // reading.
                  this.client.listener.onMessage(packet);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      } catch (Exception e) {
         // Any read error, including end of stream, lands here and ends the loop.
         ;
      }

      // Only a client still flagged connected reports the loss. If more than 500 ms have passed
      // since lastActivity, the listener's onDisconnect runs; otherwise the connection-failed
      // message is shown.
      if(this.client.connected) {
         if(this.client.listener != null) {
            if(System.currentTimeMillis() - this.client.lastActivity > 500L) {
               this.client.listener.onDisconnect();
            } else {
               GameCanvas.showMessage("Kết nối thất bại. Xin kiểm tra kết nối, chọn thành phố khác hoặc cập nhật lại danh sách Thành Phố.");
            }
         }

         if(SocketClient.getSocket(this.client) != null) {
            SocketClient.closeConnection(this.client);
         }
      }

   }

   private void readKeyTable(DataPacket packet) throws IOException {
      // The payload is a count byte followed by that many key bytes.
      byte length = packet.getInput().readByte();
      this.client.cipherKey = new byte[length];

      int i;
      for(i = 0; i < length; ++i) {
         this.client.cipherKey[i] = packet.getInput().readByte();
      }

      // Each key byte is chained with the one before it
      for(i = 0; i < this.client.cipherKey.length - 1; ++i) {
         // Runs front to back, so each byte is XORed with the already chained previous byte; for
         // example, keys a, b, c become a, a^b, a^b^c.
         this.client.cipherKey[i + 1] ^= this.client.cipherKey[i];
      }

      // Set last, so only frames read after this packet are decoded.
      this.client.encrypted = true;
   }
}
