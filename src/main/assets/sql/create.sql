-- Schema of the app's database "dsl-hilfe". DatabaseHelper runs this file and then append.sql
-- when the database is created, and again on every upgrade, so every table is dropped first.

DROP TABLE IF EXISTS versions;
CREATE TABLE versions (key TEXT PRIMARY KEY, value TEXT);

DROP TABLE IF EXISTS checklistmodule;
CREATE TABLE checklistmodule (_id INTEGER PRIMARY KEY, name TEXT NOT NULL, title TEXT, type TEXT NOT NULL);

DROP TABLE IF EXISTS checklist;
CREATE TABLE checklist (_id INTEGER PRIMARY KEY, checklistmodule INTEGER NOT NULL, filter TEXT);

DROP TABLE IF EXISTS checkliststep;
CREATE TABLE checkliststep (_id INTEGER PRIMARY KEY, checklist INTEGER NOT NULL, image TEXT, title TEXT,
    infotitle TEXT, description TEXT, helppage TEXT, button1 TEXT, button2 TEXT, activity TEXT,
    helpimage1 TEXT, helpimage2 TEXT, helpcontent1 TEXT, helpcontent2 TEXT, helpcontent3 TEXT,
    helpbuttontext TEXT, trackingcodeview TEXT, tatid TEXT);

DROP TABLE IF EXISTS manuals;
DROP TABLE IF EXISTS manualgroups;
CREATE TABLE manualgroups (_id INTEGER PRIMARY KEY, title TEXT);
CREATE TABLE manuals (_id INTEGER PRIMARY KEY, manualgroup INTEGER, title1 TEXT, title2 TEXT, router INTEGER, url TEXT, size INTEGER);

DROP TABLE IF EXISTS tipsandtrickspage;
DROP TABLE IF EXISTS tipsandtricksgroup;
CREATE TABLE tipsandtricksgroup (_id INTEGER PRIMARY KEY, image TEXT, title TEXT);
CREATE TABLE tipsandtrickspage (_id INTEGER PRIMARY KEY, tipsandtricksgroup INTEGER NOT NULL, image TEXT, title TEXT,
    description TEXT, buttonicon TEXT, buttontitle TEXT, redirlink TEXT);

DROP TABLE IF EXISTS unsupportedrouter;
CREATE TABLE unsupportedrouter (_id INTEGER PRIMARY KEY, shortid TEXT, name TEXT, modelname TEXT,
    modeldescription TEXT, headerimage TEXT, ancient TEXT);

-- router table and rows (owned by the router part, copied from its router-table.sql)
-- Router table read by persistence/RouterDAO (columns as in persistence/RouterTable). Part of the
-- "dsl-hilfe" database that DatabaseHelper builds from assets/sql/create.sql and append.sql, so it
-- belongs in create.sql. Re-runnable: onUpgrade runs the files again on the existing database.
-- modelname is what a router's UPnP description reports (matched ignoring case), classname the
-- class in network/device/router built for it; workflows must not be NULL (Router.setWorkflows).
-- The stand-in router (stubs/servers/stubs/router) reports "FRITZ!Box 7590" (V1) and
-- "Speedport Smart 3" (V2).
CREATE TABLE IF NOT EXISTS router (
    _id INTEGER PRIMARY KEY,
    shortid TEXT,
    name TEXT,
    modelname TEXT,
    modeldescription TEXT,
    image TEXT,
    headerimage TEXT,
    workflows TEXT NOT NULL DEFAULT '',
    classname TEXT,
    minfirmware TEXT,
    oldwlanmodule TEXT,
    routerexchangeallowed INTEGER NOT NULL DEFAULT 0,
    oui TEXT
);
INSERT OR REPLACE INTO router VALUES (1, 'w503a', 'Speedport W 503V Typ A', 'Speedport W 503V Typ A', '', 'illu_unbekannterrouter', 'illu_unbekannterrouter', 'VOIP', 'Speedport503A', NULL, '0', 1, '00040E');
INSERT OR REPLACE INTO router VALUES (2, 'w503c1', 'Speedport W 503V Typ C1', 'Speedport W 503V Typ C1', '', 'illu_unbekannterrouter', 'illu_unbekannterrouter', 'VOIP', 'Speedport503C1', NULL, '0', 1, '');
INSERT OR REPLACE INTO router VALUES (3, 'w503c2', 'Speedport W 503V Typ C2', 'Speedport W 503V Typ C2', '', 'illu_unbekannterrouter', 'illu_unbekannterrouter', 'VOIP', 'Speedport503C2', NULL, '0', 1, '');
INSERT OR REPLACE INTO router VALUES (4, 'w504a', 'Speedport W 504V Typ A', 'Speedport W 504V Typ A', '', 'illu_unbekannterrouter', 'illu_unbekannterrouter', 'VOIP', 'Speedport504TypA', NULL, '0', 1, '');
INSERT OR REPLACE INTO router VALUES (5, 'w723a', 'Speedport W 723V Typ A', 'Speedport W 723V Typ A', '', 'illu_unbekannterrouter', 'illu_unbekannterrouter', 'VOIP', 'GenericV1Router', NULL, '0', 1, '00E0FC');
INSERT OR REPLACE INTO router VALUES (6, 'w723b', 'Speedport W 723V Typ B', 'Speedport W 723V Typ B', '', 'illu_unbekannterrouter', 'illu_unbekannterrouter', 'VOIP', 'Speedport723TypB', NULL, '0', 1, '001A2A');
INSERT OR REPLACE INTO router VALUES (7, 'w724a', 'Speedport W 724V Typ A', 'Speedport W 724V Typ A', '', 'illu_unbekannterrouter', 'illu_unbekannterrouter', 'VOIP', 'Speedport724TypA', NULL, '0', 1, '');
INSERT OR REPLACE INTO router VALUES (8, 'w724b', 'Speedport W 724V Typ B', 'Speedport W 724V Typ B', '', 'illu_unbekannterrouter', 'illu_unbekannterrouter', 'VOIP', 'Speedport724TypB', NULL, '0', 1, '');
INSERT OR REPLACE INTO router VALUES (9, 'w724c', 'Speedport W 724V Typ C', 'Speedport W 724V Typ C', '', 'illu_unbekannterrouter', 'illu_unbekannterrouter', 'VOIP', 'Speedport724TypC', NULL, '0', 1, '');
INSERT OR REPLACE INTO router VALUES (10, 'w921v', 'Speedport W921V', 'Speedport W 921V', '', 'illu_unbekannterrouter', 'illu_unbekannterrouter', 'VOIP', 'Speedport921', NULL, '0', 1, '001A2A');
INSERT OR REPLACE INTO router VALUES (11, 'w922v', 'Speedport W 922V', 'Speedport W 922V', '', 'illu_unbekannterrouter', 'illu_unbekannterrouter', 'VOIP', 'Speedport922', NULL, '0', 1, '');
INSERT OR REPLACE INTO router VALUES (12, 'w925v', 'Speedport W 925V', 'Speedport W 925V', '', 'illu_unbekannterrouter', 'illu_unbekannterrouter', 'VOIP', 'Speedport925', NULL, '0', 1, '');
INSERT OR REPLACE INTO router VALUES (13, 'entry', 'Speedport Entry', 'Speedport Entry', '', 'illu_unbekannterrouter', 'illu_unbekannterrouter', 'VOIP', 'SpeedportEntry', NULL, '0', 1, '');
INSERT OR REPLACE INTO router VALUES (14, 'entry2', 'Speedport Entry 2', 'Speedport Entry 2', '', 'illu_unbekannterrouter', 'illu_unbekannterrouter', 'VOIP', 'SpeedportEntry2', NULL, '0', 1, '');
INSERT OR REPLACE INTO router VALUES (15, 'hybrid', 'Speedport Hybrid', 'Speedport Hybrid', '', 'illu_unbekannterrouter', 'illu_unbekannterrouter', 'VOIP,VHA', 'SpeedportHybrid', NULL, '0', 1, '');
INSERT OR REPLACE INTO router VALUES (16, 'neo', 'Speedport Neo', 'Speedport Neo', '', 'illu_unbekannterrouter', 'illu_unbekannterrouter', 'VOIP', 'SpeedportNeo', NULL, '0', 1, '');
INSERT OR REPLACE INTO router VALUES (17, 'pro', 'Speedport Pro', 'Speedport Pro', '', 'illu_unbekannterrouter', 'illu_unbekannterrouter', 'VOIP', 'SpeedportPro', NULL, '0', 1, '');
INSERT OR REPLACE INTO router VALUES (18, 'smart', 'Speedport Smart', 'Speedport Smart', '', 'illu_unbekannterrouter', 'illu_unbekannterrouter', 'VOIP', 'SpeedportSmartV1', NULL, '0', 1, '');
INSERT OR REPLACE INTO router VALUES (19, 'smart2', 'Speedport Smart2', 'Speedport Smart 2', '', 'illu_unbekannterrouter', 'illu_unbekannterrouter', 'VOIP', 'SpeedportSmartV2', NULL, '0', 1, '00E0FC');
INSERT OR REPLACE INTO router VALUES (20, 'smart3', 'Speedport Smart 3', 'Speedport Smart 3', '', 'illu_unbekannterrouter', 'illu_unbekannterrouter', 'VOIP', 'SpeedportSmartV3', NULL, '0', 1, '');
INSERT OR REPLACE INTO router VALUES (21, 'fritzbox', 'FRITZ!Box 7490', 'FRITZ!Box 7490', '', 'illu_unbekannterrouter', 'illu_unbekannterrouter', 'VOIP', 'FritzBoxRouter', NULL, '0', 1, '');
INSERT OR REPLACE INTO router VALUES (22, 'fritzbox', 'FRITZ!Box 7590', 'FRITZ!Box 7590', '', 'illu_unbekannterrouter', 'illu_unbekannterrouter', 'VOIP', 'FritzBoxRouter', NULL, '0', 1, '');
