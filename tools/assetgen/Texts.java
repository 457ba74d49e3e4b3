/*
 * Generates the game's text and configuration assets under a given directory and can then check
 * the string files it wrote. write turns the TEXTS and RANKS tables, plus two series it builds
 * itself, into a flat list of "KEY_en: …" and "KEY_fr: …" lines through add. It writes that list
 * and SWITCHES as length-prefixed records through records, and writes CONFIG as plain
 * newline-separated ASCII. main calls write, then reads each record file back with readUTF until
 * end of stream, validating the shape of every record. All content comes from the static arrays,
 * so the output depends only on the target directory.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Writes the texts and the configuration: /trans/translate (build switches and the names of the
 * languages), /trans/translateloc (every UI text as KEY_en and KEY_fr) and /dnach (the app's
 * configuration, one "KEY: value" line each). The string files are writeUTF records "KEY: value"
 * up to the end of the file, as StringManager reads them. Texts are printable ASCII; '^' breaks a
 * line and "{n}" is filled in by PackFont.format.
 */
public class Texts {
	/** Build switches, read through StringManager.getProperty(key, default). */
	static final String[] SWITCHES = {
		"CHEAT: false", "DEFNAME: PLAYER", "SCTBL: scores", "ABC: ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789<",
		"NESMT: 0", "NEALL: 0", "ONLMUS: false", "MLTSND: true", "NN8: false", "A501: false", "BP1R: false",
		"KLVT: false", "GLIMIT: false", "ASNCYC: false", "ORIENT: 2", "DBGDEF: false", "ECAP: false",
		"TSCR: false", "JSTK: 3", "MSK: 0", "SMTYPE: 0", "VCLCK: 50", "VIBRA: 1", "FRIEND: 1", "DCNT: 0",
		"ProvColor: 0",
		// shown in the language menu before a language is chosen (dnach LOCS_FULL names them)
		"LANG_EN: English", "LANG_FR: Francais",
		// a minigame's title is looked up twice: TARGET_MG<n> names the key of its title
		"TARGET_MG0: THING40", "TARGET_MG1: THING41", "TARGET_MG2: THING42", "TARGET_MG3: THING43",
		"TARGET_MG4: THING44",
	};

	/** The app's configuration, read through Utils.getAppProperty. */
	static final String[] CONFIG = {
		"VERSION: 1.0.0", "PROVIDER: local", "LANG: en", "LOCS_SHORT: en,fr", "LOCS_FULL: LANG_EN,LANG_FR",
		"lang_list: en,fr", "TS: true", "SPRT: true", "Int_time: 240", "CMDLSTNR: 0",
		"AMPRDCTS: 0:coins300,1:respawn", "AMPRDCTS_DMO: fullversion",
		// a fresh key whose private half was never kept, so no purchase can be signed for it
		"AM_PUBLIC_KEY: MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA6AqWN/NlUdRB8qhMfcKmj1BkV5meWS++AVrY21gJoTXNc3Rk"
			+ "U3cVTnlrwZU0mJN7QZqS+JXZ8QkVORqHuWPzfMbuHzCfi367dqPlFEPBsikUtYuXxXOn9308tt6ghG4yK6WmbElbJEVrWtI50M58T7q+"
			+ "elzusx+Gab++FyynuQC0yZwK7n3d/4AoQCP4vSiaitFm1z78zsVnJl4FqSzNJdVYcUeLcCMec6RC1LROqtzYTU1LpgngRbKOE+cqbSeH"
			+ "pRPy4EasaGekYAP2ahcEA5SQXxBqIj77Nw4Jh6klv/xB06W/83e9kql1Pvr5EO1G1ba2LFbdrsj/058fBaXidwIDAQAB",
		"TXT_BILLING_TYPE_ANDROID_MARKET: Market", "TXT_ERROR: Error",
		"TXT_DEMO_END: The demo ends here. Buy the full game?", "TXT_BUY: Buy", "TXT_EXIT: Exit",
		"YC_ENABLED: true", "YC_MODE: 1", "YC_FEATURES: 258",
		"URL_MORE_GAMES: http://localhost/more", "URL_SUPPORT: http://localhost/support",
		"URL_DISCUSSION: http://localhost/discussion", "URL_SCORES: http://localhost/scores",
		"URL_EXT0: http://localhost/ext0", "URL_EXT1: http://localhost/ext1", "URL_EXT2: http://localhost/ext2",
	};

	/** Key, English, French. */
	static final String[][] TEXTS = {
		{"OK", "OK", "OK"}, {"CANCEL", "Cancel", "Annuler"}, {"CONTINUE", "Continue", "Continuer"},
		{"HELP", "Help", "Aide"}, {"ABOUT", "About", "A propos"}, {"EXIT", "Exit", "Quitter"},
		{"PAUSE", "Pause", "Pause"}, {"WAIT", "Please wait...", "Patiente..."},
		{"SOUND_ON", "Sound: on", "Son: oui"}, {"SOUND_OFF", "Sound: off", "Son: non"},
		{"VIBRA_ON", "Vibration: on", "Vibreur: oui"}, {"VIBRA_OFF", "Vibration: off", "Vibreur: non"},
		{"EXITQ", "Exit the game?", "Quitter le jeu ?"}, {"ABORTQ", "Leave this level?", "Quitter ce niveau ?"},
		{"CLEAR_Q", "Clear all progress?", "Effacer la progression ?"},
		{"SOUNDQ", "Turn the sound on?", "Activer le son ?"},
		{"FULL_HYBRID_Q", "Use full graphics?", "Graphismes complets ?"},
		{"TOMG", "Open more games?", "Voir d'autres jeux ?"},
		{"ABOUTTEXT", "A platform game^Version {0}", "Un jeu de plates-formes^Version {0}"},
		{"HELPTEXT", "4 6: walk^2: jump^1 3: jump aside^5: fire^*: strike^7 8 9: dive^Left key: perks^"
			+ "Right key: menu^Take the gold and reach the exit.", "4 6: marcher^2: sauter^1 3: saut de cote^"
			+ "5: feu^*: frapper^7 8 9: plonger^Touche gauche: atouts^Touche droite: menu^"
			+ "Prends l'or et atteins la sortie."},
		{"HELPTEXT_JST2", "Stick: walk, down to dive^Up button: jump^Fire button: fire^Strike button: strike^"
			+ "Tap the bar: perks^Take the gold and reach the exit.", "Manette: marcher, bas: plonger^"
			+ "Bouton haut: sauter^Bouton feu: feu^Bouton frappe: frapper^Touche la barre: atouts^"
			+ "Prends l'or et atteins la sortie."},
		{"HELPTEXT_ZONA", "Sides: walk^Top: jump^Middle: fire^Bottom: dive^Take the gold and reach the exit.",
			"Cotes: marcher^Haut: sauter^Milieu: feu^Bas: plonger^Prends l'or et atteins la sortie."},
		{"LEVEL_DONE", "Level done!", "Niveau fini !"}, {"GAME_OVER", "Game over", "Perdu"},
		{"MINIGAME", "Mini game", "Mini-jeu"}, {"MINIGAMES", "Mini games", "Mini-jeux"},
		{"UPGRADE", "Your dragon grows stronger!", "Ton dragon devient plus fort !"},
		{"NEW_RANK", "New rank!^", "Nouveau rang !^"},
		{"HAVE_MINIGAME", "New mini game open!", "Nouveau mini-jeu ouvert !"},
		{"NO_MINIGAMES", "You own all mini games.", "Tu as tous les mini-jeux."},
		{"TIP_PERKS", "Perk bar full! Tap it or press the left key to pick a perk.",
			"Barre pleine ! Touche-la ou la touche gauche pour un atout."},
		{"RESPAWN1", "Go on from the checkpoint? Free tries:", "Reprendre au drapeau ? Essais gratuits :"},
		{"RESPAWN2", "Go on from the checkpoint?", "Reprendre au drapeau ?"},
		{"RESPAWN_SMS", "Buy a new try at the checkpoint?", "Acheter un essai au drapeau ?"},
		{"TIME", "Time", "Temps"}, {"GOLD", "Gold", "Or"}, {"CRYSTALS", "Crystals", "Cristaux"},
		{"ENEMIES", "Enemies", "Ennemis"}, {"HEALTH", "Health", "Sante"}, {"SCORE", "Score", "Score"},
		{"EFFECT", "Rating", "Note"}, {"TOT_GOLD", "All gold", "Or total"}, {"TOT_PLATINUM", "Platinum", "Platine"},
		{"TOT_SCORE", "All score", "Score total"}, {"PLUS", "Bonus", "Bonus"},
		{"SHOP_NECK", "Necks", "Cous"}, {"SHOP_COLOR", "Colours", "Couleurs"}, {"SHOP_HEAD", "Heads", "Tetes"},
		{"SHOP_PLUME", "Tails", "Queues"},
		{"THING0", "Plain head", "Tete simple"}, {"THING00", "Horns", "Cornes"}, {"THING01", "Crest", "Crete"},
		{"THING02", "Crown", "Couronne"}, {"THING1", "Plain neck", "Cou simple"}, {"THING10", "Spikes", "Piques"},
		{"THING11", "Scales", "Ecailles"}, {"THING12", "Collar", "Collier"}, {"THING2", "Plain tail", "Queue simple"},
		{"THING20", "Club", "Massue"}, {"THING21", "Blade", "Lame"}, {"THING22", "Plume", "Plumet"},
		{"THING30", "Green", "Vert"}, {"THING31", "Red", "Rouge"}, {"THING32", "Blue", "Bleu"},
		{"UNLOCK_Q", "Open this for {0} gold?", "Ouvrir pour {0} or ?"},
		{"SMS_UNLOCK_Q", "It costs {0} gold, you have {1}. Buy {2} gold?",
			"Prix {0} or, tu as {1}. Acheter {2} or ?"},
		{"BUY_GOLD_Q", "Buy it for {0} gold?", "Acheter pour {0} or ?"},
		{"BUY_SMS_Q", "It costs {0} gold, you have {1}. Buy {2} gold?", "Prix {0} or, tu as {1}. Acheter {2} or ?"},
		{"BUY_PAID_Q", "It is yours. Wear it?", "Il est a toi. Le porter ?"},
		{"BUY_PAID_Q_GRATIS", "It is free. Wear it?", "C'est gratuit. Le porter ?"},
		{"NO_MONEY", "Not enough gold!", "Pas assez d'or !"},
		{"BUY_OK_MG", "Mini game bought!", "Mini-jeu achete !"}, {"BUY_OK_THING", "Bought!", "Achete !"},
		{"SEL_OK", "Your dragon wears it now.", "Ton dragon le porte."},
		{"ADDPROFILE", "Add profile", "Ajouter"}, {"DELPROFILE", "Delete profile", "Supprimer"},
		{"DELPROFILEQ", "Delete profile", "Supprimer le profil"},
		{"PROFILE_EXIST", "This name is taken.", "Ce nom existe deja."},
		{"TELL_FRIEND", "Tell a friend", "Dis-le a un ami"}, {"PHONE", "Phone number", "Numero"},
		{"TFQ", "Tell a friend about this game?", "Parler du jeu a un ami ?"},
		{"TFT", "Try this dragon game: http://localhost/more", "Essaie ce jeu de dragon : http://localhost/more"},
		{"SMS_OK", "Message sent.", "Message envoye."}, {"SMS_ERR", "Message not sent.", "Message non envoye."},
		{"SEND", "Send score", "Envoyer"}, {"SENDING", "Sending...", "Envoi..."},
		{"SCORES_LOCAL", "Records", "Records"}, {"SCORES_GLOBAL", "World scores", "Scores du monde"},
		{"SCORES_LOCAL_SEND", "Send your score?", "Envoyer ton score ?"},
		{"SCORES_GLOBAL_Q", "Load the world scores?", "Charger les scores du monde ?"},
		{"SCORE_INFO", "Score sent! Your place:", "Score envoye ! Ta place :"},
		{"SCORE_INFO1", "Today", "Jour"}, {"SCORE_INFO2", "Week", "Semaine"}, {"SCORE_INFO3", "Ever", "Toujours"},
		{"SYNC_Q", "Save your progress online first?", "Sauver la partie en ligne ?"},
		{"SYNC_NENADO", "Already up to date.", "Deja a jour."},
		{"SYNC_RANKS_Q", "Send your ranks online?", "Envoyer tes rangs en ligne ?"},
		{"YC_OK", "Done!", "Fini !"}, {"YC_ERR", "Network error. Try later.", "Erreur reseau. Reessaie plus tard."},
		{"PERK0", "Shield", "Bouclier"}, {"PERK_TXT0", "Enemies cannot hurt you for a while.",
			"Les ennemis ne te blessent pas un moment."},
		{"PERK1", "Berserk", "Furie"}, {"PERK_TXT1", "Your hits are stronger for a while.",
			"Tes coups sont plus forts un moment."},
		{"PERK2", "Full health", "Pleine sante"}, {"PERK_TXT2", "All your health comes back.",
			"Toute ta sante revient."},
		{"PERK3", "Runner", "Coureur"}, {"PERK_TXT3", "You run faster for a while.", "Tu cours plus vite un moment."},
		{"PERK4", "More gold", "Plus d'or"}, {"PERK_TXT4", "Gold is worth more for a while.",
			"L'or vaut plus un moment."},
		{"PERK5", "Healing", "Soin"}, {"PERK_TXT5", "Your health comes back slowly.", "Ta sante revient peu a peu."},
		{"PERK6", "More health", "Plus de vie"}, {"PERK_TXT6", "Adds a third of your health.",
			"Ajoute un tiers de ta sante."},
		{"PERK7", "Fire", "Feu"}, {"PERK_TXT7", "Your fire is stronger for a while.", "Ton feu est plus fort un moment."},
		{"PERK8", "Lucky", "Chance"}, {"PERK_TXT8", "You get 5 gold at once.", "Tu gagnes 5 or tout de suite."},
		{"PERK9", "Jumper", "Sauteur"}, {"PERK_TXT9", "You jump higher for a while.", "Tu sautes plus haut un moment."},
		{"TIP0", "Crystals add to your score.", "Les cristaux font ton score."},
		{"TIP1", "Press 4 or 6 to walk.", "4 ou 6 pour marcher."},
		{"TIP1_JST2", "Move the stick left or right to walk.", "Pousse la manette a gauche ou a droite."},
		{"TIP1_ZONA", "Touch the left or right side to walk.", "Touche un cote pour marcher."},
		{"TIP2", "Gold buys new looks in the shop.", "L'or achete des tenues a la boutique."},
		{"TIP3", "Touch the flag to go on from there later.", "Touche le drapeau pour reprendre ici."},
		{"TIP4", "Press 2 to jump.", "2 pour sauter."},
		{"TIP4_JST2", "Tap the up button to jump.", "Touche le bouton haut pour sauter."},
		{"TIP4_ZONA", "Touch the top to jump.", "Touche le haut pour sauter."},
		{"TIP5", "Press 1 or 3 to jump aside.", "1 ou 3 pour sauter de cote."},
		{"TIP5_JST2", "Hold the stick and tap up to jump aside.", "Tiens la manette et touche haut."},
		{"TIP5_ZONA", "Touch a top corner to jump aside.", "Touche un coin du haut."},
		{"TIP6", "Jump on an enemy to hit it.", "Saute sur un ennemi pour le frapper."},
		{"TIP7", "Spikes hurt. Jump over them.", "Les piques blessent. Saute !"},
		{"TIP8", "Gold fills the perk bar.", "L'or remplit la barre d'atouts."},
		{"TIP9", "Press 5 to breathe fire.", "5 pour cracher du feu."},
		{"TIP9_JST2", "Tap the fire button to breathe fire.", "Touche le bouton feu."},
		{"TIP9_ZONA", "Touch the middle to breathe fire.", "Touche le milieu pour le feu."},
		{"TIP10", "Press * to strike.", "* pour frapper."},
		{"TIP10_JST2", "Tap the strike button or tap twice.", "Touche le bouton frappe ou deux fois."},
		{"TIP11", "Walk into a ledge to hang on it.", "Marche vers un rebord pour t'y pendre."},
		{"TIP12", "Break crates to find bonuses.", "Casse les caisses pour des bonus."},
		{"TIP13", "Hearts give back health.", "Les coeurs rendent la sante."},
		{"TIP14", "Falling stones! Run!", "Des pierres tombent ! Cours !"},
		{"TIP15", "Beat the boss to end the level.", "Bats le chef pour finir."},
		{"TIP16", "Press 8 to dive.", "8 pour plonger."},
		{"TIP16_JST2", "Pull the stick down to dive.", "Tire la manette vers le bas."},
		{"TIP16_ZONA", "Touch the bottom to dive.", "Touche le bas pour plonger."},
		{"TIP17", "Jump again in the air to fly.", "Saute en l'air pour voler."},
		{"TIP18", "Press 7 or 9 to dive aside.", "7 ou 9 pour plonger de cote."},
		{"TIP18_ZONA", "Touch a bottom corner to dive aside.", "Touche un coin du bas."},
		{"TIP19", "Press 4 or 6 in the air to steer.", "4 ou 6 en l'air pour virer."},
		{"TIP19_ZONA", "Touch a side in the air to steer.", "Touche un cote en l'air."},
		{"TIP20", "Find all crystals for a better rank.", "Trouve tous les cristaux."},
		{"TIP21", "Press 2 in the air to fly up.", "2 en l'air pour monter."},
		{"TIP21_JST2", "Tap up in the air to fly up.", "Touche haut en l'air pour monter."},
		{"TIP21_ZONA", "Touch the top in the air to fly up.", "Touche le haut en l'air."},
		{"STR0", "Where am I? This wood is dark.", "Ou suis-je ? Ce bois est sombre."},
		{"STR1", "Hello, little dragon! Gold lies all around.", "Salut, petit dragon ! L'or est partout."},
		{"STR2", "Then I will take it all!", "Alors je le prends !"},
		{"STR3", "Beware of the wolves ahead.", "Attention aux loups."},
		{"STR4", "I am not afraid of wolves.", "Je n'ai pas peur des loups."},
		{"STR5", "The castle is near. Go on!", "Le chateau est proche. Va !"},
		{"STR6", "Thank you for your help.", "Merci pour ton aide."},
		{"STR7", "Who goes there?", "Qui va la ?"},
		{"STR8", "Only a small dragon.", "Juste un petit dragon."},
		{"STR9", "Small, but brave!", "Petit, mais brave !"},
		{"STR10", "The cave is full of bats.", "La grotte est pleine de chauves-souris."},
		{"STR11", "My fire will light the way.", "Mon feu montrera le chemin."},
		{"STR12", "I am the eye of truth. Listen well.", "Je suis l'oeil de verite. Ecoute."},
		{"STR13", "Find the crystals and grow strong.", "Trouve les cristaux et deviens fort."},
		{"STR14", "I will.", "D'accord."},
		{"STR15", "The lord of the castle waits for you.", "Le maitre du chateau t'attend."},
		{"STR16", "Then I must hurry.", "Alors je me presse."},
		{"STR17", "You shall not pass!", "Tu ne passeras pas !"},
		{"STR18", "I did it! The land is free!", "J'ai reussi ! Le pays est libre !"},
		{"STR19", "Well done, dragon!", "Bravo, dragon !"},
	};

	/** Rank names, English and French, then what earns each (RANKTXT). */
	static final String[][] RANKS = {
		{"Healthy", "Robuste", "Full health in 6 levels", "Pleine sante dans 6 niveaux"},
		{"Tough", "Coriace", "Full health in 12 levels", "Pleine sante dans 12 niveaux"},
		{"Iron scale", "Ecaille de fer", "Full health in 18 levels", "Pleine sante dans 18 niveaux"},
		{"Hunter", "Chasseur", "All enemies in 5 levels", "Tous les ennemis dans 5 niveaux"},
		{"Warrior", "Guerrier", "All enemies in 10 levels", "Tous les ennemis dans 10 niveaux"},
		{"Conqueror", "Conquerant", "All enemies in 15 levels", "Tous les ennemis dans 15 niveaux"},
		{"Collector", "Collecteur", "All gold and crystals in 7 levels", "Tout l'or et les cristaux dans 7 niveaux"},
		{"Hoarder", "Avare", "All gold and crystals in 14 levels", "Tout l'or et les cristaux dans 14 niveaux"},
		{"Gold digger", "Orpailleur", "All gold in 6 levels", "Tout l'or dans 6 niveaux"},
		{"Crystal eye", "Oeil de cristal", "All crystals in 7 levels", "Tous les cristaux dans 7 niveaux"},
		{"Crystal lord", "Roi de cristal", "All crystals in 14 levels", "Tous les cristaux dans 14 niveaux"},
		{"Platinum", "Platine", "Gold bonus in 10 levels", "Bonus d'or dans 10 niveaux"},
		{"Platinum lord", "Roi de platine", "Gold bonus in 20 levels", "Bonus d'or dans 20 niveaux"},
		{"Rich", "Riche", "Save 500 gold", "Garder 500 or"},
		{"Wealthy", "Fortune", "Save 1000 gold", "Garder 1000 or"},
		{"Gold king", "Roi de l'or", "Save 1500 gold", "Garder 1500 or"},
		{"Shopper", "Client", "Open four shop tabs", "Ouvrir 4 rayons"},
		{"Player", "Joueur", "Own all mini games", "Avoir tous les mini-jeux"},
		{"Rat catcher", "Chasseur de rats", "Beat 20 rats", "Battre 20 rats"},
		{"Wolf slayer", "Tueur de loups", "Beat 30 wolves", "Battre 30 loups"},
		{"Ghost buster", "Chasse-fantome", "Beat 50 ghosts", "Battre 50 fantomes"},
		{"Bat hunter", "Chasse-chauve-souris", "Beat 100 bats", "Battre 100 chauves-souris"},
		{"Legend", "Legende", "Earn every other rank", "Tous les autres rangs"},
		{"Treasure hunter", "Chercheur de tresor", "200 gold in one level", "200 or dans un niveau"},
		{"Explorer", "Explorateur", "Finish level 9", "Finir le niveau 9"},
		{"Knight", "Chevalier", "Finish level 16", "Finir le niveau 16"},
		{"Cave master", "Maitre des grottes", "Finish level 14", "Finir le niveau 14"},
		{"Pathfinder", "Eclaireur", "Finish level 9", "Finir le niveau 9"},
		{"Hero", "Heros", "Finish the last level", "Finir le dernier niveau"},
		{"Stubborn", "Tetu", "Buy 3 tries", "Acheter 3 essais"},
		{"Friendly", "Amical", "Tell 13 friends", "Le dire a 13 amis"},
		{"Untouched", "Intouchable", "No harm in 5 levels", "Aucun coup dans 5 niveaux"},
		{"Peaceful", "Pacifique", "No kills in 5 levels", "Aucun ennemi battu dans 5 niveaux"},
		{"Wrecker", "Casseur", "Break 20 things", "Casser 20 objets"},
		{"Patient", "Patient", "13 minutes in one level", "13 minutes dans un niveau"},
		{"Pure", "Pur", "No perks in 7 levels", "Aucun atout dans 7 niveaux"},
		{"Straight", "Direct", "No step back in 3 levels", "Aucun pas en arriere dans 3 niveaux"},
		{"Veteran", "Veteran", "Finish a level 4 times", "Finir un niveau 4 fois"},
		{"Fire master", "Maitre du feu", "Beat foes only by fire in 5 levels", "Battre au feu seul dans 5 niveaux"},
		{"Buyer", "Acheteur", "Buy 3 things", "Acheter 3 objets"},
	};

	public static void write(File assetsDir) throws Exception {
		File trans = new File(assetsDir, "trans");
		// The boolean result is ignored, so an existing directory is fine. If creation fails, the
		// error surfaces later as a FileNotFoundException when the first record file is opened.
		trans.mkdirs();
		List<String> loc = new ArrayList<String>();
		// Each row is key, English, French, so every TEXTS row becomes exactly two records. For
		// example, {"CANCEL", "Cancel", "Annuler"} gives "CANCEL_en: Cancel" and "CANCEL_fr:
		// Annuler".
		for (String[] t : TEXTS) {
			add(loc, t[0], t[1], t[2]);
		}
		// The rank number in the key is the row's position in RANKS, so reordering or inserting
		// rows renumbers every later rank. For example, row 3 gives RANK3_en: Hunter, RANK3_fr:
		// Chasseur, RANKTXT3_en: All enemies in 5 levels and RANKTXT3_fr: Tous les ennemis dans 5
		// niveaux.
		for (int i = 0; i < RANKS.length; i++) {
			add(loc, "RANK" + i, RANKS[i][0], RANKS[i][1]);
			add(loc, "RANKTXT" + i, RANKS[i][2], RANKS[i][3]);
		}
		// Generates TARGET0 through TARGET24. The shown level number is i + 1, so TARGET0_en is
		// "Level 1^Take the gold, beat the enemies and reach the exit.", and the '^' splits it
		// onto two lines when displayed.
		for (int i = 0; i < 25; i++) {
			add(loc, "TARGET" + i, "Level " + (i + 1) + "^Take the gold, beat the enemies and reach the exit.",
					"Niveau " + (i + 1) + "^Prends l'or, bats les ennemis et atteins la sortie.");
		}
		// Produces THING40 through THING44 by appending the digit to "THING4". These are the keys
		// that TARGET_MG0 through TARGET_MG4 in SWITCHES point at, so the bound 5 has to match the
		// number of TARGET_MG entries. For example, i = 2 gives "THING42" with the value "Mini
		// game 3".
		for (int i = 0; i < 5; i++) {
			add(loc, "THING4" + i, "Mini game " + (i + 1), "Mini-jeu " + (i + 1));
		}
		// SWITCHES entries go out exactly as written, one record each, in array order. No language
		// suffix is added, unlike the records built by add.
		records(new File(trans, "translate"), Arrays.asList(SWITCHES));
		// Writes the file only after every loop has filled loc, so translateloc always holds the
		// complete list in the order built above.
		records(new File(trans, "translateloc"), loc);
		// Unlike the two string files, dnach is plain text with no length prefixes, so main's
		// readUTF check is not applied to it.
		FileOutputStream out = new FileOutputStream(new File(assetsDir, "dnach"));
		// Joining with "\n" and appending one more "\n" ends every line, including the last, with
		// a newline; three entries a, b, c become "a\nb\nc\n". The content is encoded as US-ASCII,
		// so CONFIG entries are expected to stay within ASCII.
		out.write((String.join("\n", CONFIG) + "\n").getBytes("US-ASCII"));
		out.close();
	}

	/**
	 * Always writes the English record before the French one, with the suffix glued to the key and
	 * ": " before the value. For example, key "OK" yields "OK_en: OK" then "OK_fr: OK", which also
	 * satisfies main's check that at least two characters follow the colon.
	 */
	private static void add(List<String> loc, String key, String en, String fr) {
		loc.add(key + "_en: " + en);
		loc.add(key + "_fr: " + fr);
	}

	/**
	 * Each string is written by writeUTF as a two-byte length followed by modified UTF-8, with no
	 * header or record count. A reader therefore has to read records until end of stream. A single
	 * string longer than 65535 encoded bytes would make writeUTF throw a UTFDataFormatException.
	 */
	private static void records(File f, List<String> lines) throws IOException {
		DataOutputStream out = new DataOutputStream(new FileOutputStream(f));
		for (String s : lines) {
			out.writeUTF(s);
		}
		out.close();
	}

	/** Writes under a[0] (default src/main/assets), then reads the string files back as StringManager does. */
	public static void main(String[] a) throws Exception {
		// The first argument, if given, replaces the default assets directory. Extra arguments are
		// ignored.
		File dir = new File(a.length > 0 ? a[0] : "src/main/assets");
		write(dir);
		// Only the two record files are read back; dnach is written by write but not checked here.
		for (String name : new String[] {"trans/translate", "trans/translateloc"}) {
			DataInputStream in = new DataInputStream(new FileInputStream(new File(dir, name)));
			// Counts the records that pass validation for the current file, and is reset for each
			// file.
			int n = 0;
			try {
				// The loop has no normal exit. It ends when readUTF throws EOFException at end of
				// file, which the empty catch treats as success, or when a bad record throws an
				// IOException that propagates out of main.
				while (true) {
					String line = in.readUTF();
					// The first colon separates key from value; indexOf returns -1 when there is
					// none, which the next test also rejects.
					int i = line.indexOf(':');
					// A record passes when the colon is at position 1 or later, at least two
					// characters follow it, and every character is printable ASCII from space to
					// tilde. For example, "OK_en: OK" has its colon at 5 and length 9 > 7, so it
					// passes, while "A: " (colon at 1, length 3) fails. Tabs, newlines or accented
					// letters anywhere fail the pattern, which is why the French texts are written
					// without accents.
					if (i < 1 || line.length() <= i + 2 || !line.matches("[\\x20-\\x7E]*")) {
						throw new IOException(name + ": bad record " + line);
					}
					// Reached only after a record has passed every check, so the printed count
					// equals the number of valid records.
					n++;
				}
			} catch (EOFException e) {
			}
			// Closed after the catch, so this runs once the end of file has been reached. A bad
			// record skips it, because that exception leaves main.
			in.close();
			// Prints one summary line per file, for example "trans/translate: N records", where N
			// is the number of SWITCHES entries.
			System.out.println(name + ": " + n + " records");
		}
	}
}
