package stubs;

/*
 * Part of the plain stand-in for the game's server (which can't be had): the wire protocol table.
 * Program A (game, game.main), program B (unnamed, main) and GameServer use exactly these ids and layouts.
 *
 * FRAME  byte type, ushort len, len bytes (DataOutputStream types: short/int big-endian, bool 1 byte,
 *        UTF = ushort length + modified UTF-8). Handshake: client sends -27 (len 0) unencrypted; server answers
 *        -27 {byte n, n bytes s} unencrypted; client sets key[i]=s[i], key[i+1]^=key[i]. From then on every byte
 *        both ways (type, both length bytes, payload) is XORed with key[pos], pos running per direction
 *        (A SocketClient/MessageReader, B PacketReader). Server: pick K, send s[0]=K[0], s[i]=K[i]^K[i-1].
 * SERVICE The client picks a service with -1: 3 tables, 8 city, 9 map areas, 10 farm, 11 house. Positive ids
 *        repeat across services. C->S and S->C ids are separate name spaces. Every id below marked "any"
 *        collides with no id the code fixes in any service, so the session can take them first and hand the
 *        rest on: positive -> listener (tables A/B PacketHandler, farm A FarmListener / B PacketRouter), negative -> handler
 *        (house A PacketHandler3, B HomeMessageHandler).
 * LIST   Not on the socket: the server list is an HTTP GET of the suite attribute Avatar-List (A
 *        LoadAvatarListAction, B ServerListAction, "Cập nhật"), UTF-8 text "*" city "\n" then name:host:port "\r\n"
 *        per server (fix: the parse drops the text before the first '*', one character after each port, the last line).
 * Column "fix" = where the code fixes the layout (copied exactly); "new" = chosen here from callers/callbacks.
 * A/B: program A / program B call sites (C->S) or the callback the missing session calls (S->C).
 *
 * Records (used below):
 *  PLAYER  int id, UTF name, int xu, byte n, n*short partId, short x, short y, byte dir
 *          -> A Actor (id, name, setMoney(xu), addItem(new Item2(part)), x, y, initialDir); B Unit (id, name,
 *          setValue(xu), addItem(new Item(part)), x, y, group)
 *  PLAYERS byte n, n*PLAYER   (A ClientSession.readPlayers / B AlertScreen.readPlayers -> Vector)
 *  SELF    int id, UTF name, int xu, int luong, int farmXu, int exp, byte created (0 = no character yet:
 *          A GameMidlet.player.created = 0 -> CityScene.onEnter shows character creation; B player.mode), byte n, n*short part,
 *          STATS
 *  STATS   6*byte, byte level: A PlayerStats strength, agility, aggression, charm, wisdom, hunger, level;
 *          B PlayerStats experience, health, anger, charm, intelligence, fullness, level (same order; the shops check level)
 *  FRIEND  int id, UTF name, byte level, byte percent, bool online, byte n, n*short part
 *          (A Actor: id, name, playerLevel, progress, hidden = online, items; B Unit: level, progress, active, items)
 *
 * id  dir  svc   layout                                   A (call site / callback)              B
 * --- global (any service) ---
 * -27 <>   any   C:{}  S:{byte n, n*byte} clear      fix  MessageReader.readKeyTable               PacketReader.handleKeyPacket
 * -1  ->   any   byte service                        new  MenuScreen.showScreen(s)                  Network.enterState(s)
 * -1  <-   any   byte service                        new  session: GameMidlet.state = s; then 3 -> SocialScreen.
 *                runPendingAction() / B VillageScreen.dispatchMode(); 8 -> city screen (A CityScene.onEnter);
 *                9 from the city -> CityScene.sendActionForState(); 10 -> farm listener (A FarmListener.install / B PacketRouter.initialize),
 *                the server then pushes 56 and 60 (below); 11 -> house handler (PacketHandler3.setHome /
 *                HomeMessageHandler.install), then -67 {0}; a pending visit (A SocialScreen.targetPlayerId,
 *                B VillageScreen.targetId) goes on with -65, else join map 21.
 * -2  ->   any   {} (sent right after connect)       new  MenuScreen.connect() (GameCanvas.connect)  Network.connect() (GameView.connect)
 * -3  ->   any   int hotlineHash                     new  MenuScreen.setSessionKey(int)             Network.setDeviceId(int)
 * -4  ->   any   UTF user, UTF pass, UTF version     new  MenuScreen.login(u,p,"1.5.5")             Network.login(u,p,v)
 * -4  <-   any   byte r; r=0: SELF; else UTF message new  r=0: set GameMidlet.player/stats, LoginScreen.saveCredentials()
 *                / B saveAccount(), then the city (CityScene.onEnter; created=0 -> character creation);
 *                r!=0: show message (wrong password, unknown account) and close the connection, so that the next
 *                login connects to the server row then chosen. The server puts the session in service 8.
 * -5  ->   any   UTF user                            new  MenuScreen.register(user)                 Network.register(user)
 * -5  <-   any   byte r, UTF text                    new  r=0: the name is reserved for this connection: the
 *                session logs in at once with -4 {user, LoginScreen.serverStatus (A) / registerPassword (B) = the
 *                password RegisterAction kept, "1.5.5"}; the first login of a reserved name on the connection
 *                that reserved it sets the password. r!=0: show text (name taken) and close the connection, as -4.
 * -53 ->   any   byte n, n*short part                new  MenuScreen.createCharacter(parts)         (character screen missing)
 *                reply: -4 with created=1 (then the city).
 * -6  ->   any   byte kind, UTF text ("" for null)   new  MenuScreen.sendRequest(kind,text)         Network.sendRequest(kind,text)
 *                4 forgot password (the account name; the reply: no such account, or no password is sent here), 5 hotline,
 *                6 info ("Thông tin": A NewsScreen, B StallScreen, tile 55)
 * -6  <-   any   byte kind, UTF text                 new  show text; kind 5: text is the hotline (LoginScreen.hotline, RMS numSupport);
 *                not logged in (GameMidlet.state 0): the connection is closed
 * -39 ->   any   UTF current, UTF new password       new  MenuScreen.changePassword(c,n) (A SubmitPasswordAction)  (B has none)
 *                reply: 30 (changed, or the current password is wrong)
 * 30  <-   any   UTF text                            new  notice: A ClientSession.handleSession,   B AlertScreen.handleAlert
 *                (also reached through the table/farm listeners: A/B PacketHandler, B PacketRouter)
 * 31  <-   any   UTF text                            new  server ends the session: A ClientSession.handleLogout, B AlertScreen.handleAlertClose
 * -28 ->   any   int playerId                        new  EventBus.sendInfoRequest(id)              Inventory.requestPlayerInfo(id)
 * -28 <-   any   int playerId (-1 = not available), STATS  A SocialScreen.onInfoReceived(int,PlayerStats)  B VillageScreen.showStats
 * -25 ->   any   byte kind, short page               new  kind 0 all friends: A Game.requestAllFriends(), B ServerClient.reloadPage();
 *                kind 1 top list by xu ("Top đại gia", list mode 1): A Game.requestFriendsPage(p), B requestListPage(p);
 *                kind 2 top list by level ("Top cao thủ", list mode 2): A Game.requestFriends(p), B requestPage(p)
 * -25 <-   any   byte kind, short page (past the end: the last), short n, n*FRIEND  A FriendListScreen.open(kind==2?1:0, v, current)
 *                (page -> loadedPage / totalPages)  B FriendScreen.openWith (page -> listPage / requestPage)
 * -22 ->   any   int targetId                        new  EventBus.sendFriendInvite(id)             Inventory.sendFriendRequest(id)
 * -22 <-   any   FRIEND (the asker, to the target)        A SocialScreen.showFriendRequest(Actor)     B VillageScreen.showFriendRequest
 * -23 ->   any   int askerId, bool accept            new  EventBus.setFriend(id,bool)               Inventory.setFriend(id,bool)
 * -23 <-   any   FRIEND (the target), bool accepted (to the asker)  A SocialScreen.onFriendReply       B VillageScreen.onFriendReply
 * -26 ->   any   int friendId                        new  MenuScreen.removeFriend(id)               Network.removeFriend(id)
 * -29 ->   any   int playerId, byte kind             new  EventBus.sendFriendCommand(id,2)          Inventory.sendFriendCommand(id,2)
 *                reply: 30 with the player's level and money
 * -18 ->   any   int toId, UTF text                  new  MenuScreen.sendChat(id,text)              Network.sendPlayerText(id,text)
 * -18 <-   any   int fromId, UTF fromName, UTF text       A Profile (addEntry(id,name), message)     B ChatWindow.addMessage
 * -34 ->   any   {}  (chest contents)                new  MenuScreen.requestChest()                 Network.requestChest()
 * -34 <-   any   short n, n*short itemId                  A SocialScreen.setItemList(Vector of Item2)  B VillageScreen.onVector
 * -35 ->   any   short itemId, byte mode (1 chest->worn, 0 worn->chest)  MenuScreen.sendItemAction(id,1/0)  Network.useItem(id,1/0)
 * -35 <-   any   int playerId, short itemId (to the map)  A SocialScreen.useItem(int,short)          B VillageScreen.useItem
 * -36 ->   any   short itemId, byte 0 (drop a worn part)  MenuScreen.dropItem(id,0)             Network.removeItem(id,0)
 * -36 <-   any   int playerId, short itemId (to the others in the map)  A SocialScreen.removeItem   B VillageScreen.removeItem
 * -38 ->   any   short itemId, byte 0 (drop from the chest)  MenuScreen.dropItemTo(id,0)        Network.dropItemTo(id,0); reply -34
 *                (A DropConfirmAction: from the chest -38; a worn part into the chest -35 mode 0, as B StoreItemConfirm)
 *                -35 mode 1 and -24 put the part on; the part worn in its slot goes to the chest. Slots 10-50 can't be
 *                taken off (/data.av): a new account wears the free parts 0, 4, 14, 55, 54 (A's creation picks others)
 * -24 ->   any   short partId, byte currency (1 xu, 2 luong)  fix RequestSender.buy(id,1|2)   HouseCommandSender.buyPart(id,1|2)
 * -24 <-   any   short partId (-1 = failed), int newBalance, byte currency  A ShopScreen.onPurchaseResult  B ItemShop.onPurchaseResult
 *                (int = the new balance of that currency; A payCoins/payGems take it as such)
 * -30 ->   any   short itemId (food)                 new  EventBus.buyItem(id)                      Inventory.buy(id)
 * -30 <-   any   short itemId (-1 = failed), int newXu    A SocialScreen.onTradeComplete             B VillageScreen.onTradeResult
 * -33 ->   any   int npcId (seller, id > 2000000000) new  EventBus.sendTrade(id)                    Inventory.sendTrade(id)
 *                (the food seller, id 2000000001, stands in map 11: the first of its PLAYERS); reply -32 {"Quán ăn", 1}
 * -31 <-   any   byte category (99 = lucky wheel), UTF title, short n, n*short itemId (n=0: all of the category)
 *                                                         A SocialScreen.showShopItems(int,String,short[])  B VillageScreen.showShop
 *                sent for -51 kind 3: {99, "Vòng quay may mắn", 1, ticket 42} while the player holds a ticket, else 30
 * -32 <-   any   UTF title, byte type                     A SocialScreen.showShop(String,int)         B VillageScreen.showTradeList
 * -42 ->   any   short itemId (wheel ticket), short angle  MenuScreen.requestSpin(id, angle-90)    Network.requestSpin(id, angle-90)
 * -42 <-   any   int playerId, short delay, byte 3, 3*{byte type, int value} (1 item id, 2 xu, 3 xp, 4 luong)
 *                                                         A LuckyWheelScreen.onSpinResult(int,int,Vector)  B PopupPanel.onSpinResult
 *                the ticket (chest or worn) is used up (else 30); an item won goes to the chest (-34)
 * -47 ->   any   {} (no sender; answered as -51 kind 2)
 * -47 <-   any   byte n, n*{UTF title, UTF content, UTF smsNumber}  A FarmScreen.setItems(Vector of PaymentOption)
 *                B FarmScreen.setItems(Vector of FarmPlot); then FarmScreen.open(current screen) (at the farm gate it
 *                shows the transfer, 75). n >= 2.
 * -48 ->   any   UTF cardInfo, UTF serial, UTF pin   new  MenuScreen.sendCardTopUp(i,s,p)           Network.sendPayment(i,s,p)
 *                reply: 30 refusal; a top-up is never credited.
 * -50 <-   any   int action, UTF title, byte n, n*{UTF label, byte type, int value}  A ActionFactory (ServerAction)  B RequestScreen (ConfirmAction)
 * -50 ->   any   int action, byte type, int value    new  MenuScreen.sendAction(a,t,v)              Network.send(v,t,a)
 *                the events menu: action -51, entries {label, 0, kind}; its answer {-51, 0, kind} is -51 kind
 * -51 ->   any   byte kind                           new  MenuScreen.openFeature(kind)              Network.openFeature(kind)
 *                0 chest upgrade (A ResetAction2, B ResetAction): 30; 1 events (the notice board): -50 menu "Sự kiện"
 *                {Nạp tiền 2, Vòng quay may mắn 3}; 2 top-up: -47; 3 lucky wheel: -31. A notice board (/data.av, A
 *                OpenMessageAction, B GateConfirmAction) sends its feature byte as the kind.
 * -52 ->   any   byte slot                           new  (no sender: A's LoadSlotAction went with SaveSlots); reply 30
 * -11,-15,-16,-37 -> {}  -14 -> short id         fix  RequestSender (no callers); reply 30 (data comes from the jar)
 * -40 ->   any   {}                              fix  RequestSender.requestStats  HouseCommandSender.requestStats; reply -28 for oneself
 * -41 ->   any   {}                              fix  RequestSender.requestTop (no callers); reply -25 kind 2 page 0
 * --- map (services 9, 10, 11; the farm map is 25, the home area 21) ---
 * -7  ->   9-11  byte map, byte zone (-1 = any)      new  EventBus.joinMap(map,zone)                Inventory.joinMap(map,zone)
 *                refresh() (the seat, tile 54): the current map and zone again; the answer takes down its wait notice
 * -7  <-   9-11  byte map, byte zone (-1 = full), short x, short y, PLAYERS (the others)
 *                                                         A ShopScreen.enterMap(b,b,s,s,Vector) (-> SocialScreen.enterArea)
 *                                                         B ItemShop.enterMap(b,b,s,s,Vector) (-> VillageScreen.enterZone)
 * -8  <-   9-11  PLAYER (joined the zone)                 A SocialScreen.addPlayer(Actor)            B VillageScreen.onPlayerSelect(Unit)
 * -9  <-   9-11  int id (left the zone)                   A SocialScreen.removePlayer(int)           B VillageScreen.removePlayer(int)
 * -10 ->   9-11  short x, short y, byte dir          new  EventBus.sendMove(x,y,dir)                Inventory.sendMove(x,y,dir)
 * -10 <-   9,11  int id, short x, short y, byte dir       A SocialScreen.movePlayer(id,x,y,dir)     B VillageScreen.movePlayer
 *                (to sessions in service 10 the server sends the farm's 76 with the same layout)
 *                in service 10 the clients send no -10 (A SocialScreen.moveTo, B VillageScreen.sendPosition: 9, 11 only):
 *                the server puts a player joining the farm gate (25) where its client stands (off the bus, or back from
 *                a farm by its door: Farm.OFF_THE_BUS, BY_THE_DOOR, BY_FRIENDS_DOOR) and sends the others that as 76
 * -12 ->   9-11  UTF text                            new  EventBus.sendChat(text)                   Inventory.sendChat(text)
 * -12 <-   9,11  int id, UTF text  (farm: 77)             A SocialScreen.showChatBubble             B VillageScreen.showChatLine
 * -13 ->   9-11  byte map                            new  EventBus.requestZones(SocialScreen.areaId) Inventory.requestZones(VillageScreen.zoneId)
 * -13 <-   9-11  byte map, byte n, n*byte players per zone  A SocialScreen.updateFilter(int[])      B VillageScreen.onIntArray
 * 57  ->   9,11  int mode (state, or pose+100)   fix  RequestSender.sendModeAction                  HouseCommandSender.sendEmote(int)
 * -17 <-   9,11  int id, byte mode                   new  A SocialScreen.applyStatus(int,byte)        B VillageScreen.applyCommand
 * -19 ->   9-11  int targetId, short action (100 hit, 101 kiss, else item id given, paid in xu)
 *                                                    new  EventBus.sendRequest(id,100|101|item)     Inventory.sendInteraction(id,..)
 * -19 <-   9-11  int fromId, int toId, short action (-1 = refused), UTF text  A SocialScreen.onSwapResult  B VillageScreen.onResult
 *                (a gift answers with -20 instead)
 * -20 ->   9-11  int targetId, short itemId, byte currency (1 xu, 2 luong)  new  EventBus.purchase(t,item,1/2)  Inventory.buyItem(t,id,1/2)
 * -20 <-   9-11  int fromId, int toId, short itemId (-1 = failed), UTF text, int newBalance, byte currency
 *                                                         A SocialScreen.onItemUse(...)              B VillageScreen.onResultStat
 * -21 ->   9-11  byte kind (0 invite, 1 accept), int playerId  new  EventBus.sendInvite(0|1,id)  Inventory.sendHomeInvite(0|1,id)
 * -21 <-   9-11  byte status (0 invited by, 1 go to the house of), int playerId  A SocialScreen.onInviteResponse  B VillageScreen.onInviteReply
 * --- house (service 11): fixed by A RequestSender (C->S), A PacketHandler3 / B HomeMessageHandler (S->C) ---
 *     C->S call sites: A RequestSender.method:line / B HouseCommandSender.method
 *     MessageSender.putByte/putShort/putInt write writeByte/writeShort/writeInt. A player id sent with putByte
 *     fits a byte: the stand-in keeps account ids 1..127.
 * -73 ->  {}                      requestTileMap:185 / requestTileMap   <- int len, len*byte PNG   PH3:28 / HMH:34
 *     the PNG is the house tiles 0..61, 24x24, stacked top to bottom (frame t at y = 24t; frameCount = height / 24)
 * -67 ->  int type (0 own house, 1 friends' houses)  requestHouseType:143 / requestHouseInfo
 *     <- byte t; t=0: short tileMapId, byte slot; else short n, n*{int playerId, byte houseType}   PH3:34 / HMH:42
 *     slot = houseType = 1..3, the part of the house area whose door (tiles 68-70: select/selectMode 1..3) leads
 *     to the house; the house is drawn as level 68 + houseType, which must have no map file (the server's tiles)
 * -66 ->  short id, byte x, byte y (take furniture back)  sendItemInfo:129 / takeBack   <- same layout    PH3:56 / HMH:72
 * -65 ->  byte playerId (the owner)  requestSelect:122 / visitHouse
 *     <- byte houseType, int ownerId, short n, n*byte tile, byte width, short m, m*{short item, byte col, byte row},
 *        PLAYERS                                                                              PH3:64 / HMH:82
 * -46 ->  byte cost, short n, n*byte tile, short m, m*{short id, byte x, byte y, byte state}  sendBatchUpdate:94 / sendBatchUpdate
 *     <- byte type (0 = question, 1 = done), UTF text                                          PH3:88 / HMH:114
 *     cost 0: if changed tiles or newly placed furniture (state = currency 1 xu, 2 luong) cost something, the
 *     question with the price; cost 1 (or nothing to pay): paid and saved (30 if short of money). The client
 *     empties the door cells of the bottom row: the server keeps the house's own bottom row.
 * -45 ->  int houseType  requestByIndex:88 / buyHouse   <- byte r (-1 fail); else short n, n*byte tile, byte width  PH3:94 / HMH:122
 * -44 ->  {}  requestRoomList:156 / requestHouseTypes   <- byte n, n*{byte type (1..3), UTF name, int cost}         PH3:109 / HMH:147
 * -43 ->  {}  requestHistory:83 / requestTilePrices   <- short n, n*{UTF name, int xu, int luong}  PH3:123 / HMH:169
 *     one entry per tile id of the -73 image that /map/object lists, by ascending id ("Lát gạch" counts them so)
 * -69 ->  byte playerId (kick a visitor)  requestPetType:150 / kickVisitor; the visitor gets 30, -1 {8}
 * -70 ->  byte playerId (pet state)  expirePet:161 / sendPetState (a pet worn, a food of type 5); no reply
 * -71 ->  short tile, byte x, byte y, byte col, byte row  sendMoveItem:168 / sendMoveItem; no reply
 * --- farm (service 10): S->C fixed by B PacketRouter (A FarmListener -> FarmScreen2); C->S new (A / B call sites) ---
 * S->C 51 versions, 54 image, 55 frames, 56 definitions, 60 inventory, 61 farm, 62 bought, 63 sold, 64 planted,
 *      65 action, 66 harvested, 67 caught, 69 land price, 70 land opened, 71 animal bought, 72 animal price,
 *      73 animal sold, 74 produce, 75 transfer, 76 move, 77 chat: layouts in PacketRouter.java:28-366.
 *      56: crop {byte id = its index in the list (A World.getCrop), name, harvest, stages, short xu, luong, minutes
 *      to grow, minutes it stays ripe (A lifeTime), 0, 8 frames}, then per crop its sell price; supply {id 101..110,
 *      xu, luong}; animal {kind 50..53, name, produce name, int xu, short luong, minutes (A growTime), produce sell
 *      price}. 51 {1, {0, 1}, 0, 0}; 54 {0, 1, PNG}: image 0; 55: frames 0..7 on image 0, the rects of /data.av
 *      "item" frames 0..7 (B draws crops from SpriteSheet.frames, A from World.regions/sheets). 61 plot {seed, short
 *      minutes, byte taken (100 = harvested), fertilizer, dry, bugs, weeds}; animal {kind, int age s, byte index (the
 *      animal id of 65/72/73/74), health, produce, hungry, sick 1, sick 2}. Money slots: 0 xu, 1 farm, 2 luong.
 * 61 ->  int ownerId                     EventBus.requestFarm(id) / Inventory.requestFarm(id)  <- 61
 * 64 ->  int owner, byte plot, byte seed (-1 = till)  EventBus.plant(o,p,s) / Inventory.plant  <- 64 {int owner, byte plot, byte seed}
 * 65 ->  int owner, byte target, byte item (100 water, 101 manure, 102 bugs, 103 weeds, 104-106 animal care, 107+ feed)
 *                                        EventBus.useItem(o,t,i) / Inventory.useItem  <- 65 {byte target, byte item, [byte value]}
 * 66 ->  int owner, byte plot            EventBus.harvest(o,p) / Inventory.harvest  <- 66 {byte plot, short amount}
 * 74 ->  int owner, byte animal          EventBus.collect(o,a) / Inventory.collect  <- 74 {byte animal, short amount}
 * 69 ->  int owner                       EventBus.requestLandPrice(o) / Inventory.requestLandPrice  <- 69 {UTF prompt}
 * 70 ->  byte currency (1 xu, 2 luong)   EventBus.buyLand(c) / ItemMenu.buyLand(c)  <- 70 {int owner, int newMoney, byte slot}, then 61
 *        69 and 70 only on one's own farm (the last 61 sent); on a friend's farm the answer is 30 (a refusal)
 * 62 ->  byte item, byte currency        EventBus.buyFarmItem(item,1|2) / ItemMenu.buyItem(item,1|2)  <- 62 {byte item, byte count, int newMoney, byte slot}
 * 71 ->  byte kind (50..53), byte currency  EventBus.buyAnimal(animal,1|2) / ItemMenu.buyAnimal(kind,1|2)  <- 71 {byte kind, int newMoney, byte slot}, then 61
 * 63 ->  short type                      EventBus.sellAll(type) / ItemMenu.sellAll(type)  <- 63 {int earned, int newMoney}
 * 72 ->  int owner, int animal           EventBus.requestAnimalPrice(o,a) / ItemMenu.requestAnimalPrice  <- 72 {byte animal, UTF prompt}
 * 73 ->  int owner, int animal           EventBus.sellAnimal(o,a) / ItemMenu.sellAnimal  <- 73 {int owner, byte animal, int newMoney}, then 61
 * 75 ->  int amount, byte dir (1 main->farm, 0 farm->main)  EventBus.transferMoney(a,d) / ItemMenu.transferMoney  <- 75 {int addedToMain, int farmMoney}
 * --- tables (service 3): S->C fixed by A/B PacketHandler, A ServerMessageHandler / B InfoPanel (cards), A MessageHandler /
 *     B LevelTable (board); C->S new, call sites A Game / B ServerClient (same method unless a second is given) ---
 * 61 ->  byte type (1, 3, 5, 7)          MenuScreen.openScreen(t)                  Network.openTab(t)       <- 61 {byte type}
 * 6  ->  {}                              requestRooms() / requestRoomList()  <- 6
 * 7  ->  byte room                       requestList(room) / requestTableList(room)  <- 7
 * 8  ->  byte room, byte table, UTF pwd  joinTable(r,t,pwd)  <- 8, others 12
 * 10 ->  {} quick join                   refresh() / findMatch()  <- 8
 * 9  ->  byte room, byte table, UTF text  sendTableChat  <- 9;  11 -> byte room, byte table, int id (kick; no sender)  <- 11
 * 14 ->  byte room, byte table (leave)  leaveTable  <- 14 {int leaver, int newOwner};  16 -> byte room, byte table, bool  setReady  <- 16
 * 20 ->  byte room, byte table (start)  startGame  <- caro 20 {room, table, byte seconds, int first}; Tien len 20 {room, table, seat,
 *        13 cards (sorted), int first: the table's last winner if seated, else the holder of the lowest card}; Phom (7): 30
 *        (no game: the clients hold no Phom deal, and no caller of its senders 21/64/65/68)
 * 22 ->  byte room, byte table, byte x, byte y          sendMove(r,t,x,y)   <- 21 {room, table, int player, byte x, byte y, int next}
 * 23 ->  byte room, byte table, 4*byte, byte x, byte y  sendFinalMove(r,t,6,10,1,0,x,y)  (the server checks the line)
 *        a line of five -> 22 {room, table, int winner, byte x, byte y}, then 37
 * 24 ->  byte room, byte table (offer a draw)  offerDraw  <- 24
 * 25 ->  byte room, byte table, bool (draw answer)  Game.respond / SoundPlayer.respond(r,t,bool)  <- 25 (to the table) or 26 (to the others)
 * 53 ->  byte room, byte table           claimWin(r,t)  <- 53 {room, table, int player, 13 cards} when the dealt hand wins at once
 *        by the clients' rule (A HandChecker, B CardTable.isSpecialHand: four 2s, 3 to A, six pairs, four 3s in the player's
 *        first game, i.e. before his first 50), then the end below; else 30
 * 67 ->  byte room, byte table, n*byte card (play)  A Game.playCards / B CardTable.play(0) -> NetCommandSender.sendPlayedCards
 *        cards held that make a set (1-4 of one rank, a straight of 3+ or 3+ consecutive pairs, neither with a 2) and beat the
 *        table's (same kind and length, higher top card; a four or 3 consecutive pairs cut a 2, a four or 4 pairs a pair of
 *        2s, 4 pairs a four; any set leads a round) <- 21 {room, table, int player, byte n, n cards, int next (-1: his hand
 *        is empty, the end)}; else 30 with the reason, the hand kept
 * 63 ->  byte room, byte table (pass)   A Game.pass / B CardTable.play(1) -> sendPass  <- 49 {room, table, int player, int next,
 *        bool newRound}: the passer is out of the round; when all the others passed, the last player leads a new round. The
 *        leader of a round can't pass (30).
 *     Tien len end (a hand empty, a claim, a player leaving): 51 {room, table, int from, byte kind 0, int to, int amount =
 *        the bet} for each loser (a leaver alone, paying the first other player), then 50 {room, table, int player, byte n,
 *        n cards} for each other hand; a leaver's 14 follows. Never 37 (the board game's).
 * 52 <-  byte room, byte table, int player, int money change, UTF text (after 37: the bet won or lost)  A/B PacketHandler
 * 21 {b,b,b}, 64, 65, 68   fix B NetCommandSender sendTriple, sendPairWithTail, sendLayout, sendPrefixed: no callers in either
 *        program (Phom's, by its LayoutSlot groups); the stand-in logs them.
 */
final class Protocol {
	// global
	static final byte KEY = -27, SERVICE = -1, CLIENT_INFO = -2, SESSION_KEY = -3, LOGIN = -4, REGISTER = -5,
			REQUEST = -6, PASSWORD = -39, CHAR_CREATE = -53, NOTICE = 30, DISCONNECT = 31, PLAYER_INFO = -28, FRIEND_LIST = -25,
			FRIEND_ADD = -22, FRIEND_ANSWER = -23, FRIEND_REMOVE = -26, ACHIEVE = -29, PRIVATE_CHAT = -18,
			CHEST = -34, USE_ITEM = -35, REMOVE_PART = -36, DROP_CHEST = -38, BUY = -24, FOOD_BUY = -30,
			NPC_TRADE = -33, SHOP = -31, FOOD_SHOP = -32, SPIN = -42, TOPUP_OPTIONS = -47, CARD_TOPUP = -48,
			MENU = -50, FEATURE = -51, SLOT = -52, DATA_LIST = -11, DATA_ID = -14, DATA = -15, DATA_ALL = -16,
			DATA_HOUSE = -37, STATS = -40, TOP = -41;
	// map
	static final byte JOIN_MAP = -7, PLAYER_JOINED = -8, PLAYER_LEFT = -9, MOVE = -10, CHAT = -12, ZONES = -13,
			EMOTE_IN = 57, EMOTE = -17, ACT = -19, GIFT = -20, INVITE = -21;
	// house
	static final byte H_TILE_IMAGE = -73, H_INFO = -67, H_TAKE_BACK = -66, H_VISIT = -65, H_SAVE = -46,
			H_BUY = -45, H_TYPES = -44, H_FURNITURE = -43, H_KICK = -69, H_PET = -70, H_MOVE_ITEM = -71;
	// farm
	static final byte F_VERSIONS = 51, F_IMAGE = 54, F_FRAMES = 55, F_DEFS = 56, F_INVENTORY = 60, F_ENTER = 61,
			F_BUY = 62, F_SELL_ALL = 63, F_PLANT = 64, F_USE = 65, F_HARVEST = 66, F_CAUGHT = 67, F_LAND_PRICE = 69,
			F_LAND_BUY = 70, F_ANIMAL_BUY = 71, F_ANIMAL_PRICE = 72, F_ANIMAL_SELL = 73, F_COLLECT = 74,
			F_TRANSFER = 75, F_MOVE = 76, F_CHAT = 77;
	// tables
	static final byte T_ROOMS = 6, T_TABLES = 7, T_JOIN = 8, T_CHAT = 9, T_QUICK = 10, T_KICK = 11, T_JOINED = 12,
			T_LEAVE = 14, T_READY = 16, T_START = 20, T_PLAY = 21, T_WIN = 22, T_MOVE_IN = 22, T_FINAL_IN = 23,
			T_DRAW = 24, T_DRAW_ANSWER = 25, T_DRAW_REFUSED = 26, T_RESULTS = 37, T_MONEY = 52, T_CLAIM = 53, T_TYPE = 61,
			T_PASS = 63, T_CARDS = 67, T_PASSED = 49, T_OVER = 50, T_PAY = 51;
	// services
	static final int S_TABLES = 3, S_CITY = 8, S_MAP = 9, S_FARM = 10, S_HOUSE = 11;
}
